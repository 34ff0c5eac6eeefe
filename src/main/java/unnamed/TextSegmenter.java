/*
 * Finds the text range after or before an offset at one of three granularities chosen by mode:
 * break-iterator segments, words or lines. Modes 0 and 1 step a BreakIterator from the offset to a
 * boundary. Line mode reads line starts and ends from a TextLayoutResult. The delegate must be set
 * before any call, because every read of it throws through ValidationHelper when it is null. A
 * null result means there is no range.
 */
package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;

public final class TextSegmenter extends TextSegmenterBase {
   public static TextSegmenter characterInstance;
   public static TextSegmenter wordInstance;
   public static TextSegmenter lineInstance;
   /**
    * Passed to getLineBoundary to choose a line's start or its last character.
    */
   public static final TextDirection RTL_DIRECTION = TextDirection.Rtl;
   public static final TextDirection LTR_DIRECTION = TextDirection.Ltr;
   // a BreakIterator in modes 0 and 1, a TextLayoutResult in line mode
   public Object delegate;
   // 0: break iterator segments, 1: words, otherwise: lines
   public final int mode;

   public TextSegmenter(int mode) {
      super(0);
      this.mode = mode;
   }

   /**
    * Takes a line index, passed in as offset. When the requested direction differs from the
    * paragraph direction found for that line, it returns the line's start. When they match, it
    * returns the offset of the line's last character. So in a left-to-right paragraph RTL gives
    * the start and LTR the last character, and the roles swap in a right-to-left paragraph.
    */
   public int getLineBoundary(int offset, TextDirection direction) {
      TextLayoutResult result = (TextLayoutResult)this.delegate;
      if(result == null) {
         ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
         throw null;
      }

      int line = result.getLineStart(offset);
      TextLayoutResult result1 = (TextLayoutResult)this.delegate;
      if(result1 == null) {
         ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
         throw null;
      }

      TextDirection directionAtLine = result1.getParagraphDirection(line);
      TextLayoutResult result2 = (TextLayoutResult)this.delegate;
      if(direction != directionAtLine) {
         if(result2 == null) {
            ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
            throw null;
         }

         return result2.getLineStart(offset);
      }

      if(result2 == null) {
         ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
         throw null;
      }

      LineIdentifier lines = result2.lineIdentifier;
      lines.requireLineIndexInRange(offset);
      ArrayList paragraphs = lines.paragraphInfoList;
      // Finds the paragraph that holds this line, so the line can be read from that paragraph's
      // own layout using a paragraph-local index.
      LineSpan span = (LineSpan)paragraphs.get(ValidationHelper.findParagraphByLineIndex(offset, paragraphs));
      TextMeasurer textMeasurer = span.measurer;
      int localLine = offset - span.startLineIndex;
      // The line end is local to the paragraph, so startIndex turns it into a text offset and -1
      // makes it inclusive. For example, a local end of 10 in a paragraph starting at 20 gives 29.
      return textMeasurer.layout.getLineEnd(localLine) + span.startIndex - 1;
   }

   @Override
   public final int[] getNextRange(int offset) {
      int mode = this.mode;
      int[] range = null;
      switch(mode) {
      case 0: {
         int length = this.getText().length();
         // Empty text, or an offset at or past the end, gives null. A negative offset is clamped
         // to 0.
         if(length > 0 && offset < length) {
            if(offset < 0) {
               offset = 0;
            }

            do {
               BreakIterator iterator = (BreakIterator)this.delegate;
               if(iterator == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               // At a boundary, the range runs to the following boundary. Otherwise the loop moves
               // to the next boundary and tests again. It stops when following returns -1
               // (BreakIterator.DONE).
               boolean boundary = iterator.isBoundary(offset);
               BreakIterator iterator1 = (BreakIterator)this.delegate;
               if(boundary) {
                  if(iterator1 == null) {
                     ValidationHelper.throwUninitializedPropertyAccess("impl");
                     throw null;
                  }

                  int following = iterator1.following(offset);
                  if(following == -1) {
                     return range;
                  }

                  return this.getRange(offset, following);
               }

               if(iterator1 == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               offset = iterator1.following(offset);
            } while(offset != -1);
         }

         return range;
      }
      case 1:
         if(this.getText().length() > 0 && offset < this.getText().length()) {
            if(offset < 0) {
               offset = 0;
            }

            do {
               // A word range must start on a letter or digit and is kept only if the following
               // boundary ends a word. For example, in "ab cd" at offset 0, following gives 2,
               // which is a word end, so the range is 0 to 2.
               if(this.isWordCharAt(offset) || this.isWordCharAt(offset) && (offset == 0 || !this.isWordCharAt(offset - 1))) {
                  BreakIterator iterator = (BreakIterator)this.delegate;
                  if(iterator == null) {
                     ValidationHelper.throwUninitializedPropertyAccess("impl");
                     throw null;
                  }

                  int following = iterator.following(offset);
                  if(following != -1 && this.isWordEnd(following)) {
                     range = this.getRange(offset, following);
                  }

                  // Returns at the first word character it finds, so a failed end check gives null
                  // instead of trying a later word.
                  return range;
               }

               BreakIterator iterator = (BreakIterator)this.delegate;
               if(iterator == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               offset = iterator.following(offset);
            } while(offset != -1);
         }

         return range;
      default:
         if(this.getText().length() > 0 && offset < this.getText().length()) {
            TextLayoutResult result = (TextLayoutResult)this.delegate;
            TextDirection startDirection = RTL_DIRECTION;
            int line;
            // A negative offset starts from the line that holds offset 0, with no start-of-line
            // check.
            if(offset < 0) {
               if(result == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
                  throw null;
               }

               line = result.getLineForOffset(0);
            } else {
               if(result == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
                  throw null;
               }

               line = result.getLineForOffset(offset);
               // the offset is not at the start of its line, so the next line is wanted
               if(this.getLineBoundary(line, startDirection) != offset) {
                  line++;
               }
            }

            TextLayoutResult result1 = (TextLayoutResult)this.delegate;
            if(result1 == null) {
               ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
               throw null;
            }

            // Past the last line there is no next range. Otherwise the range runs from the RTL
            // boundary to one past the LTR boundary, which in a left-to-right paragraph is the
            // whole line with an exclusive end.
            if(line < result1.lineIdentifier.lineCount) {
               range = this.getRange(this.getLineBoundary(line, startDirection), this.getLineBoundary(line, LTR_DIRECTION) + 1);
            }
         }

         return range;
      }
   }

   @Override
   public final int[] getPrecedingRange(int offset) {
      int mode = this.mode;
      int[] range = null;
      switch(mode) {
      case 0: {
         int length = this.getText().length();
         // Empty text, or an offset of 0 or less, gives null. An offset past the end is clamped to
         // the length.
         if(length > 0 && offset > 0) {
            if(offset > length) {
               offset = length;
            }

            do {
               BreakIterator iterator = (BreakIterator)this.delegate;
               if(iterator == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               // At a boundary, the range runs back to the preceding boundary. Otherwise the loop
               // steps back one boundary and tests again.
               boolean boundary = iterator.isBoundary(offset);
               BreakIterator iterator1 = (BreakIterator)this.delegate;
               if(boundary) {
                  if(iterator1 == null) {
                     ValidationHelper.throwUninitializedPropertyAccess("impl");
                     throw null;
                  }

                  int preceding = iterator1.preceding(offset);
                  if(preceding == -1) {
                     return range;
                  }

                  return this.getRange(preceding, offset);
               }

               if(iterator1 == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               offset = iterator1.preceding(offset);
            } while(offset != -1);
         }

         return range;
      }
      case 1: {
         int length = this.getText().length();
         if(length > 0 && offset > 0) {
            if(offset > length) {
               offset = length;
            }

            do {
               // Stops at the first offset that follows a word character or ends a word. The
               // preceding boundary is then kept only if it starts a word. For example, in "ab cd"
               // at 5, preceding gives 3 and the range is 3 to 5.
               if(offset <= 0 || this.isWordCharAt(offset - 1) || this.isWordEnd(offset)) {
                  BreakIterator iterator = (BreakIterator)this.delegate;
                  if(iterator == null) {
                     ValidationHelper.throwUninitializedPropertyAccess("impl");
                     throw null;
                  }

                  int preceding = iterator.preceding(offset);
                  if(preceding != -1 && this.isWordCharAt(preceding) && (preceding == 0 || !this.isWordCharAt(preceding - 1))) {
                     range = this.getRange(preceding, offset);
                  }

                  return range;
               }

               BreakIterator iterator = (BreakIterator)this.delegate;
               if(iterator == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("impl");
                  throw null;
               }

               offset = iterator.preceding(offset);
            } while(offset != -1);
         }

         return range;
      }
      default:
         if(this.getText().length() > 0 && offset > 0) {
            int length = this.getText().length();
            TextLayoutResult result = (TextLayoutResult)this.delegate;
            TextDirection afterLineEnd = LTR_DIRECTION;
            int line;
            // An offset past the end uses the line that holds the text length.
            if(offset > length) {
               if(result == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
                  throw null;
               }

               line = result.getLineForOffset(this.getText().length());
            } else {
               if(result == null) {
                  ValidationHelper.throwUninitializedPropertyAccess("layoutResult");
                  throw null;
               }

               line = result.getLineForOffset(offset);
               // the offset is not right after its line's end, so the previous line is wanted
               if(this.getLineBoundary(line, afterLineEnd) + 1 != offset) {
                  line--;
               }
            }

            // Line -1 occurs when the offset lies inside the first line, so no line precedes it.
            if(line >= 0) {
               range = this.getRange(this.getLineBoundary(line, RTL_DIRECTION), this.getLineBoundary(line, afterLineEnd) + 1);
            }
         }

         return range;
      }
   }

   /**
    * Returns false for any offset outside 0 to length-1 instead of throwing. That lets callers
    * probe offset-1 and the text end freely.
    */
   public boolean isWordCharAt(int offset) {
      if(offset >= 0 && offset < this.getText().length()) {
         return Character.isLetterOrDigit(this.getText().codePointAt(offset));
      }

      return false;
   }

   /**
    * True when offset comes right after a letter or digit and before a non-word character or the
    * end of the text. In "ab cd", offsets 2 and 5 are word ends.
    */
   public boolean isWordEnd(int offset) {
      return offset > 0 && this.isWordCharAt(offset - 1) && (offset == this.getText().length() || !this.isWordCharAt(offset));
   }

   /**
    * Updates both the stored text and the iterator, so boundary searches match getText(). It needs
    * a BreakIterator delegate, as in modes 0 and 1.
    */
   public void setText(String text) {
      this.text = text;
      BreakIterator iterator = (BreakIterator)this.delegate;
      if(iterator == null) {
         ValidationHelper.throwUninitializedPropertyAccess("impl");
         throw null;
      } else {
         iterator.setText(text);
      }
   }
}
