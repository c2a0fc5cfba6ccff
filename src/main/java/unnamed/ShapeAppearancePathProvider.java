/*
 * Builds a closed outline Path for a rectangle from a ShapeAppearanceModel's four corner
 * treatments and four edge treatments. Corners are numbered clockwise from the top-right (0
 * top-right, 1 bottom-right, 2 bottom-left, 3 top-left), and edge i runs from corner i to corner
 * (i + 1) % 4. A first pass generates and places every corner. A second pass appends corners and
 * edges in order, because each edge needs the next corner's placed start point. All arrays and
 * scratch objects are reused across calls, so one provider must not build two paths at the same
 * time.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapePath;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.RestrictTo;

/**
 * Class to calculate the provided {@link ShapeAppearanceModel}'s {@link Path}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShapeAppearancePathProvider {

    /**
     * Per-corner shapes in corner-local coordinates, regenerated by computeCornerPath on every
     * call.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    /**
     * Each transform rotates a corner's local points by that corner's angle and then moves them to
     * the matching corner of the bounds.
     */
    public final Matrix[] cornerTransforms = new Matrix[4];
    /**
     * Per-edge frames whose origin is the placed end of the corner that starts the edge, rotated
     * to that corner's angle.
     */
    public final Matrix[] edgeTransforms = new Matrix[4];
    /**
     * Scratch values shared by every step; their contents hold only within the step that just
     * filled them.
     */
    public final PointF tempPoint = new PointF();
    public final ShapePath tempPath = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];

    /**
     * All four entries are created up front, so the compute steps can reset them in place instead
     * of allocating.
     */
    public ShapeAppearancePathProvider() {
        for (int i = 0; i < 4; i++) {
            cornerPaths[i] = new ShapePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * Receives each corner and edge part, with the transform used to place it, in append order:
     * corner 0, edge 0, corner 1, edge 1, and so on.
     */
    public interface ShapePathListener {
        void onCornerPath(ShapePath part, Matrix matrix, int i);

        void onEdgePath(ShapePath part, Matrix matrix, int i);
    }

    /** Calculates the given shape's Path. */
    public void computePath(
            ShapeAppearanceModel shapeAppearance,
            float parentAlpha,
            RectF bounds,
            Path path) {
        computePathWithListener(shapeAppearance, parentAlpha, bounds, null, path);
    }

    /** Calculates the given shape's Path with associated path parts and their transforms. */
    public void computePathWithListener(
            ShapeAppearanceModel shapeAppearance,
            float parentAlpha,
            RectF bounds,
            ShapePathListener shapePathListener,
            Path path) {
        // Rewinding clears earlier contents, so the caller's path is replaced rather than
        // extended.
        path.rewind();

        PathBuildParams params =
                new PathBuildParams(shapeAppearance, parentAlpha, bounds, shapePathListener, path);

        // Every corner must be generated and placed before any edge is appended, since edge i
        // reads the start point of corner i + 1.
        for (int index = 0; index < 4; index++) {
            computeCornerPath(params, index);
            // Relies on cornerTransforms[index], which the computeCornerPath call just above has
            // set.
            computeCornerTransform(index);
        }
        for (int index = 0; index < 4; index++) {
            appendCornerPath(params, index);
            appendEdgePath(params, index);
        }

        // Closing joins the end of edge 3 back to the start of corner 0 set by moveTo.
        path.close();
    }

    private void computeCornerPath(PathBuildParams params, int index) {
        CornerTreatment cornerTreatment = getCornerTreatment(index, params.shapeAppearanceModel);
        // Every corner is generated as a 90-degree corner, with the interpolation value taken from
        // computePath's parentAlpha argument.
        cornerTreatment
                .getCornerPath(
                        /* angle= */ 90,
                        params.interpolation,
                        cornerPaths[index]);

        float edgeAngle = getCornerAngle(index);
        cornerTransforms[index].reset();
        setCornerPoint(index, params.bounds, tempPoint);
        cornerTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
        // Because the rotation is pre-applied after the translation, local points are rotated
        // about the origin first and then moved to the bounds corner.
        cornerTransforms[index].preRotate(edgeAngle);
    }

    private void appendCornerPath(PathBuildParams params, int index) {
        // The corner's local start point is placed in bounds coordinates so it can be joined to
        // what came before.
        tempPoints[0] = cornerPaths[index].startX;
        tempPoints[1] = cornerPaths[index].startY;
        cornerTransforms[index].mapPoints(tempPoints);
        // Corner 0 starts the outline; each later corner is reached by a straight line from the
        // end of the previous edge.
        if (index == 0) {
            params.path.moveTo(tempPoints[0], tempPoints[1]);
        } else {
            params.path.lineTo(tempPoints[0], tempPoints[1]);
        }
        // The corner's own segments are transformed with the same matrix, so they continue from
        // the placed start point.
        cornerPaths[index].applyToPath(cornerTransforms[index], params.path);
        if (params.listener != null) {
            params.listener.onCornerPath(cornerPaths[index], cornerTransforms[index], index);
        }
    }

    private void appendEdgePath(PathBuildParams params, int index) {
        // Wraps around so that edge 3 ends at corner 0.
        int nextIndex = (index + 1) % 4;

        // Draw the straight line between two corners.
        tempPoints[0] = cornerPaths[index].endX;
        tempPoints[1] = cornerPaths[index].endY;
        cornerTransforms[index].mapPoints(tempPoints);

        tempPoints2[0] = cornerPaths[nextIndex].startX;
        tempPoints2[1] = cornerPaths[nextIndex].startY;
        cornerTransforms[nextIndex].mapPoints(tempPoints2);

        // Straight-line distance between this corner's placed end and the next corner's placed
        // start; for example, an end at (100, 10) and a start at (100, 90) give 80.
        float edgeLength =
                (float)
                        Math.hypot(
                                tempPoints[0] - tempPoints2[0],
                                tempPoints[1] - tempPoints2[1]);
        // Shorten the edge slightly, never below zero.
        edgeLength = (float) Math.max(0f, edgeLength - 0.001f);

        // Offset between the center of the shape and the end point of the edge line.
        float offset = getEdgeCenterOffset(params.bounds, index);

        // The scratch path restarts at the edge-local origin, which edgeTransforms puts at this
        // corner's placed end.
        tempPath.reset(0.0f, 0.0f);

        EdgeTreatment edgeTreatment = getEdgeTreatment(index, params.shapeAppearanceModel);
        // The treatment fills tempPath in edge-local coordinates from the length, the center
        // offset and the interpolation value.
        edgeTreatment
                .getEdgePath(
                        edgeLength,
                        offset,
                        params.interpolation,
                        tempPath);

        // The same transform goes to the listener below, so the listener can place the part
        // exactly as it was placed in the path.
        tempPath.applyToPath(edgeTransforms[index], params.path);

        if (params.listener != null) {
            // tempPath is overwritten by the next edge, so a listener must copy anything it keeps.
            params.listener.onEdgePath(tempPath, edgeTransforms[index], index);
        }
    }

    /**
     * Returns the distance, along the edge's axis, from the center of the bounds to the mapped end
     * point of the corner at the given index.
     */
    private float getEdgeCenterOffset(RectF bounds, int edgeIndex) {
        tempPoints[0] = cornerPaths[edgeIndex].endX;
        tempPoints[1] = cornerPaths[edgeIndex].endY;
        cornerTransforms[edgeIndex].mapPoints(tempPoints);

        // Edges 1 and 3 are the bottom and top edges, which run horizontally, so the offset is
        // measured on x; edges 0 and 2 are vertical and use y. For example, bounds from 0 to 200
        // wide with corner 1 ending at x = 180 give |100 - 180| = 80.
        if (edgeIndex == 1 || edgeIndex == 3) {
            return Math.abs(bounds.centerX() - tempPoints[0]);
        } else {
            return Math.abs(bounds.centerY() - tempPoints[1]);
        }
    }

    /**
     * Places edge index's frame at the placed end of corner index, with the same rotation as that
     * corner, so the edge and the corner share an orientation.
     */
    private void computeCornerTransform(int index) {
        tempPoints[0] = cornerPaths[index].endX;
        tempPoints[1] = cornerPaths[index].endY;
        cornerTransforms[index].mapPoints(tempPoints);
        float edgeAngle = getCornerAngle(index);
        edgeTransforms[index].reset();
        edgeTransforms[index].setTranslate(tempPoints[0], tempPoints[1]);
        edgeTransforms[index].preRotate(edgeAngle);
    }

    /**
     * Any index outside 0 to 3 falls back to the top-right corner, the same as index 0.
     */
    private CornerTreatment getCornerTreatment(int index, ShapeAppearanceModel shapeAppearanceModel) {
        switch (index) {
            case 0 -> {
                return shapeAppearanceModel.getTopRightCorner();
            }
            case 1 -> {
                return shapeAppearanceModel.getBottomRightCorner();
            }
            case 2 -> {
                return shapeAppearanceModel.getBottomLeftCorner();
            }
            case 3 -> {
                return shapeAppearanceModel.getTopLeftCorner();
            }
            default -> {
                return shapeAppearanceModel.getTopRightCorner();
            }
        }
    }

    /**
     * Any index outside 0 to 3 falls back to the right edge, the same as index 0.
     */
    private EdgeTreatment getEdgeTreatment(int index, ShapeAppearanceModel shapeAppearanceModel) {
        switch (index) {
            case 0 -> {
                return shapeAppearanceModel.getRightEdge();
            }
            case 1 -> {
                return shapeAppearanceModel.getBottomEdge();
            }
            case 2 -> {
                return shapeAppearanceModel.getLeftEdge();
            }
            case 3 -> {
                return shapeAppearanceModel.getTopEdge();
            }
            default -> {
                return shapeAppearanceModel.getRightEdge();
            }
        }
    }

    /**
     * Any index outside 0 to 3 falls back to the top-right point, the same as index 0.
     */
    private void setCornerPoint(int index, RectF bounds, PointF pointF) {
        switch (index) {
            case 0 -> {
                pointF.set(bounds.right, bounds.top);
            }
            case 1 -> {
                pointF.set(bounds.right, bounds.bottom);
            }
            case 2 -> {
                pointF.set(bounds.left, bounds.bottom);
            }
            case 3 -> {
                pointF.set(bounds.left, bounds.top);
            }
            default -> {
                pointF.set(bounds.right, bounds.top);
            }
        }
    }

    /**
     * Angle in degrees, rising by 90 per corner: index 0 gives 90, 1 gives 180, 2 gives 270 and 3
     * gives 360.
     */
    private float getCornerAngle(int index) {
        return (index + 1) * 90;
    }

    /** Inputs shared by the path-building steps. */
    public static final class PathBuildParams {
        @NonNull
        public final ShapeAppearanceModel shapeAppearanceModel;

        /**
         * Factor handed to every corner treatment and edge treatment; it comes from computePath's
         * parentAlpha argument.
         */
        public final float interpolation;
        @NonNull
        public final RectF bounds;
        /**
         * Null when computePath is used; the append steps check it before each callback.
         */
        @Nullable public final ShapePathListener listener;
        @NonNull public final Path path;

        public PathBuildParams(
                @NonNull ShapeAppearanceModel shapeAppearanceModel,
                float interpolation,
                RectF bounds,
                @Nullable ShapePathListener shapePathListener,
                Path path) {
            this.listener = shapePathListener;
            this.shapeAppearanceModel = shapeAppearanceModel;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }
}
