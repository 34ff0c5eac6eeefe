/*
 * Finds the next or previous text segment of getText(), skipping runs of newlines between segments
 * and using isLineEnd to mark where one stops. Example with text "ab\n\ncd": getLineRangeAfter(2)
 * skips indices 2 and 3, starts at 4 and runs to the text end, giving getRange(4, 6).
 */
package unnamed;

public final class LineRangeFinder extends SegmentIterator {
	
	public static LineRangeFinder sharedInstance;
	
	@Override
	public int[] getLineRangeAfter(int startIndex) {
		int length = getText().length();
		// Returns null for empty text or a start at or past the end; a negative start is clamped
		// to 0.
		if(length <= 0 || startIndex >= length) {
			return null;
		} else {
			if(startIndex < 0) {
				startIndex = 0;
			}
			
			while(true) {
				if(startIndex >= length || getText().charAt(startIndex) != '\n' || getText().charAt(startIndex) != '\n' && (startIndex == 0 || getText().charAt(startIndex - 1) == '\n')) {
					if(startIndex < length) {
						int end = startIndex + 1;
						
						while(end < length) {
							if(isLineEnd(end)) {
								break;
							} else {
								++end;
								continue;
							}
						}
						
						return getRange(startIndex, end);
					} else {
						return null;
					}
				} else {
					++startIndex;
					continue;
				}
			}
		}
	}
	
	@Override
	public int[] getLineRangeBefore(int startIndex) {
		int length = getText().length();
		if(length <= 0 || startIndex <= 0) {
			return null;
		} else {
			if(startIndex > length) {
				startIndex = length;
			}
			
			while(true) {
				// Moves startIndex back past newlines until it sits just after non-newline text,
				// or returns null if none is left.
				if(startIndex <= 0 || getText().charAt(startIndex - 1) != '\n' || isLineEnd(startIndex)) {
					if(startIndex > 0) {
						int end = startIndex - 1;
						
						// Walk back to the start of the paragraph.
						while(end > 0 && (getText().charAt(end) == '\n' || end != 0 && getText().charAt(end - 1) != '\n')) {
							--end;
						}
						
						return getRange(end, startIndex);
					} else {
						return null;
					}
				} else {
					--startIndex;
					continue;
				}
			}
		}
	}
	
	/**
	 * True when the preceding character is not a newline and position is the text end or holds a
	 * newline; false at position 0.
	 */
	public final boolean isLineEnd(int position) {
		if(position > 0 && getText().charAt(position - 1) != '\n') {
			if(position != getText().length()) {
				return getText().charAt(position) == '\n';
			}
			
			return true;
		}
		return false;
	}
	
	public LineRangeFinder(int granularity) {
		super(granularity);
	}
}
