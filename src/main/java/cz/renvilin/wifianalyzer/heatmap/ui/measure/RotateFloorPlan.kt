/*
 * Turns the session's floor-plan image a quarter turn on disk, then rotates the stored points
 * against the rotated canvas size.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.measure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository

suspend fun MeasureFragment.rotateFloorPlan(repo: HeatMapRepository, ctx: Context, clockWise: Boolean) {
    val floorPlanFile = repo.getFloorPlanFile(ctx, sessionId)
    // Without a readable image, points are still rotated, but against an estimated canvas size,
    // width and height swapped as the image's are.
    val (canvasW, canvasH) = if (!floorPlanFile.exists()) {
        estimateCanvasSize(repo, false) to estimateCanvasSize(repo, true)
    } else {
        // This pass reads only the dimensions, so the sample size is chosen before any pixels are
        // decoded.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(floorPlanFile.absolutePath, opts)
        opts.inJustDecodeBounds = false
        // More than 2000 px on either side halves the decode, e.g. 3000x1500 gives 1500x750, and
        // the rewritten file stays halved.
        if (opts.outWidth > 2000 || opts.outHeight > 2000) opts.inSampleSize = 2
        val original = BitmapFactory.decodeFile(floorPlanFile.absolutePath, opts)
        if (original != null) {
            val matrix = Matrix().apply { postRotate(if (clockWise) 90f else 270f) }
            val rotated = Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
            original.recycle()
            // Overwrites the original file as JPEG at quality 70.
            floorPlanFile.outputStream().use { out ->
                rotated.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
            rotated.width to rotated.height
        } else {
            estimateCanvasSize(repo, false) to estimateCanvasSize(repo, true)
        }
    }
    // Gets the rotated image's dimensions when one was written.
    repo.rotatePoints(sessionId, canvasW, canvasH, clockWise)
}
