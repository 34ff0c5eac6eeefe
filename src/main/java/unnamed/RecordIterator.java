/*
 * Iterates over Records decoded by a RecordReader from a shared BufferWindow, between offset and
 * limit. pending holds one record that hasNext read ahead, or EOF_MARKER once the end has been
 * reached. next hands out that record before it reads more. Each read sets the byte buffer's
 * position to offset under a lock on the buffer, then stores the resulting position back in
 * offset.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class RecordIterator implements Iterator<Record>, Closeable
{
	public static final EofToken EOF_MARKER = new EofToken("eof ", 1);
	
	// Fields
	public final ArrayList<Record> items = new ArrayList<>();
	public long offset = 0l;
	public long limit = 0l;
	public Record pending = null;
	public RecordReader reader;
	public BufferWindow buffer;
	
	static {ClassRegistry.register(RecordIterator.class);}
	
	@Override public void close()
	{
		// No-op by default
	}
	
	@Override public final Record next()
	{
		if (pending != null && pending != EOF_MARKER) { var t = pending; pending = null; return t; }
		else if (buffer == null || offset >= limit) {pending = EOF_MARKER; IterationErrors.fail(); return null;}
		else try
		{
			// Locking the buffer keeps other users from moving its position between setting it and
			// reading.
			synchronized (buffer) { buffer.byteBuffer.position((int)offset); var t = reader.read(buffer, this); offset = buffer.position(); return t; }
		}
		catch (EOFException e) { IterationErrors.fail(); return null; } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	
	@Override public final boolean hasNext()
	{
		// Reads ahead by calling next, and treats a NoSuchElementException from it as the end,
		// recording EOF_MARKER so that later calls answer false without reading.
		if (pending == EOF_MARKER) return false; else if (pending != null) return true;
		else try { pending = next(); return true; } catch (NoSuchElementException e) { pending = EOF_MARKER; return false; }
	}
	
	@Override public final void remove() {throw new UnsupportedOperationException();}
	
	@Override public String toString()
	{
		var t = new StringBuilder(getClass().getSimpleName());
		t.append("[");
		for (var u = 0; u < items.size(); u++)
		{
			if (u > 0) t.append(";");
			t.append(items.get(u).toString());
		}
		
		return t.append("]").toString();
	}
}
