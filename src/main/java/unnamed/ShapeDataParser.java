/*
 * Reads one shape from JSON into ShapeData: a closed flag plus lists of vertices, in tangents and
 * out tangents. These are then paired into cubic curves starting at the first vertex. Unknown keys
 * are skipped, and if any of the three lists is absent the parser logs a warning and returns null.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser
{
	public final static ShapeDataParser INSTANCE = new ShapeDataParser();
	public final static JsonOptions NAMES = JsonOptions.of("", "", "", "");

	@Override
	public final Object parse(JsonReader reader, float time)
	{
		boolean closed = false;

		List<PointF> vertices = null;
		List<PointF> inTangents = null;
		List<PointF> outTangents = null;

		// The shape object may be wrapped in an array
		if(reader.peek() == 1)
		{
			reader.beginArray();
		}

		reader.beginObject();
		while(reader.hasNext())
		{
			// The index of the matched key chooses the field: 0 is the closed flag, 1 the
			// vertices, 2 the out tangents and 3 the in tangents.
			switch(reader.selectName(NAMES))
			{
				case 0:
					closed = reader.nextBoolean();
					break;
				case 1:
					vertices = PointListParser.parse(reader, time);
					break;
				case 2:
					outTangents = PointListParser.parse(reader, time);
					break;
				case 3:
					inTangents = PointListParser.parse(reader, time);
					break;
				default:
					reader.skipName();
					reader.skipValue();
			}
		}
		reader.endObject();
		if(reader.peek() == 2)
		{
			reader.endArray();
		}

		if(vertices == null || outTangents == null || inTangents == null)
		{
			Logger.warning("Shape data was missing information.");
			return null;
		}

		// No vertices gives a shape at a new PointF with no curves, left open even when closed was
		// true.
		if(vertices.isEmpty())
		{
			return new ShapeData(new PointF(), false, Collections.EMPTY_LIST);
		}
		int length = vertices.size();
		PointF initialPoint = vertices.get(0);
		List<CubicCurveData> pointList = new ArrayList<>(length);
		// Curve i runs from vertex i-1 to vertex i. Its control points are built from vertex i-1
		// with inTangents[i-1] and from vertex i with outTangents[i]. n vertices give n-1 curves,
		// so each tangent list needs at least n entries.
		for(int i = 1; i < length; i++)
		{
			PointF vertex = vertices.get(i);
			PointF previousVertex = vertices.get(i - 1);
			PointF cp1 = previousVertex;
			PointF cp2 = vertex;
			PointF previousVertexInTangent = inTangents.get(i - 1);
			PointF vertexOutTangent = outTangents.get(i);
			PointF shapeCp1 = MathUtils.addPoints(cp1, previousVertexInTangent);
			PointF shapeCp2 = MathUtils.addPoints(cp2, vertexOutTangent);
			pointList.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
		}
		// A closed shape gets a final curve from the last vertex back to the first
		if(closed)
		{
			// With three vertices, this adds a curve ending at vertex 0 that uses inTangents[2]
			// and outTangents[0].
			PointF vertex = vertices.get(0);
			int lastIndex = vertices.size() - 1;
			PointF previousVertex = vertices.get(lastIndex);
			PointF cp1 = previousVertex;
			PointF cp2 = vertex;
			PointF previousVertexInTangent = inTangents.get(lastIndex);
			PointF vertexOutTangent = outTangents.get(0);
			PointF shapeCp1 = MathUtils.addPoints(cp1, previousVertexInTangent);
			PointF shapeCp2 = MathUtils.addPoints(cp2, vertexOutTangent);
			pointList.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
		}
		return new ShapeData(initialPoint, closed, pointList);
	}
}
