/*
 * Keeps one bitmap and turns it into OCR text and a translation. The bitmap is sent as a base64
 * JPEG to the vision client, and the first response is parsed into a ScanResult with one item per
 * paragraph, each with corners scaled to the image and a tilt angle. Those item texts are then
 * sent to the translate client. Every step posts a ScanState to one LiveData that views observe.
 * Callers must set the bitmap with updateBitmap, then call analyze and wait for ANALYZE_DONE, then
 * call computeOcrResult, and only then translate.
 */
package text.voice.camera.translate.activities.newcamera

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.VisionClient
import app.core.OcrResponse
import app.core.ScanResult
import core.TranslateClient
import java.io.ByteArrayOutputStream
import text.voice.camera.translate.activities.language.model.Language

class NewCameraViewModel : ViewModel() {

    enum class ScanState {
        IDLE,
        READY,
        RUNNING,
        ANALYZE_DONE,
        ANALYZE_ERROR,
        TRANSLATE_DONE,
        TRANSLATE_ERROR,
    }

    /**
     * Starts as IDLE. Each change goes through postValue, so the callbacks from the clients can
     * report from any thread.
     */
    private val status: MutableLiveData<ScanState> by lazy { MutableLiveData<ScanState>().also { it.setValue(ScanState.IDLE) } }
    private val visionClient: VisionClient by lazy { VisionClient() }
    private val translateClient: TranslateClient by lazy { TranslateClient() }
    var bitmap: Bitmap? = null
        private set
    private var analyzeResponse: OcrResponse.Response? = null
    var ocrResult: ScanResult? = null
        private set
    var translation: ScanResult? = null
        private set

    init {
        val p = Paint()
        p.textSize = 40f
    }

    /**
     * Returns the direction from p2 to p1 in degrees, because the subtracted atan2(0, 1) is 0.
     * Example: p1=(0,0), p2=(10,0) gives dx=-10, dy=0, so atan2 is π and the result is 180.
     */
    @Suppress("SameParameterValue")
    private fun angleBetween(p1: ScanResult.Point, p2: ScanResult.Point): Float {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        val rad = Math.atan2(dy.toDouble(), dx.toDouble()).toFloat()
        val angle = rad - Math.atan2(0.0, 1.0).toFloat()
        // radians to degrees
        return (angle * 57.29577951308232).toFloat()
    }

    /**
     * Needs a non-null bitmap, or the !! throws. With force false and a cached response, it posts
     * ANALYZE_DONE at once and makes no request.
     */
    fun analyze(force: Boolean = true) {
        if (force || analyzeResponse == null) {
            val b64 = bitmap!!.let {
                val stream = ByteArrayOutputStream()
                it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            }
            visionClient.annotate(b64, object : VisionClient.Callback {
                override fun onResult(data: String, response: OcrResponse?, vision: Int, err: String?) {
                    // Only the first response is kept. A null or empty reply posts ANALYZE_ERROR
                    // and leaves any earlier response in place.
                    if (response != null && response.responses.isNotEmpty()) {
                        analyzeResponse = response.responses.first()
                        status.postValue(ScanState.ANALYZE_DONE)
                    } else {
                        status.postValue(ScanState.ANALYZE_ERROR)
                    }
                }
            })
            status.postValue(ScanState.RUNNING)
        } else {
            status.postValue(ScanState.ANALYZE_DONE)
        }
    }

    fun observe(obs: LifecycleOwner, observer: Observer<ScanState>) {
        status.observe(obs, observer)
    }

    fun removeObservers(obs: LifecycleOwner) {
        status.removeObservers(obs)
    }

    /**
     * Needs both the bitmap and a stored analysis response, or it throws.
     */
    fun computeOcrResult(): ScanResult? {
        return parseOcrResult(bitmap!!.width, bitmap!!.height)
    }

    /**
     * Returns the cached result if there is one. It returns null when the first page has no
     * blocks, when there are no text annotations, or when the full text or locale is missing.
     */
    fun parseOcrResult(width: Int, height: Int): ScanResult? {
        if (ocrResult != null)
            return ocrResult!!
        val textAnnotations = analyzeResponse!!.textAnnotations
        val pageAnnotations = analyzeResponse!!.fullTextAnnotation?.pages
        val pageAnnotation = pageAnnotations?.first()
        val blocks = pageAnnotation?.blocks
        if (blocks == null || blocks.isEmpty()) {
            return null
        }
        val pageHeight = pageAnnotation!!.height
        val pageWidth = pageAnnotation.width
        val imageHeight = height.toFloat()
        val imageWidth = width.toFloat()
        val fullText: String?
        val locale: String?
        if (textAnnotations.isNotEmpty()) {
            val annotation = textAnnotations.first()
            fullText = analyzeResponse!!.fullTextAnnotation!!.text
            locale = annotation.locale
        } else {
            fullText = null
            locale = null
        }
        if (fullText == null || locale == null)
            return null
        // Maps the locale "und" to "en", so the same-language check in translate still has a code
        // to compare.
        val langCode = if (locale == "und") "en" else locale
        // page coordinates are scaled to the image by its height
        val scale = imageHeight / pageHeight
        Rect()
        val items = ArrayList<ScanResult.Item>()
        // Builds one item per paragraph. The symbols of each word are joined, the words are split
        // by single spaces, and the trailing space is trimmed.
        for (block in blocks) {
            block.paragraphs?.forEach { paragraph ->
                val s = StringBuffer()
                val words = paragraph.words
                words?.forEach { word ->
                    word.symbols.forEach { symbol ->
                        s.append(symbol.text)
                    }
                    s.append(" ")
                }
                val rect = paragraph.boundingBox.vertices
                val text = s.toString().trim()
                // Skips paragraphs without exactly four corner vertices.
                if (s.length == 0 || rect == null || rect.size != 4)
                    return@forEach
                // Both axes use the height ratio. Example: image height 2000 and page height 1000
                // give scale 2, so vertex (30,40) becomes (60,80).
                val x1 = rect[0].x * scale
                val y1 = rect[0].y * scale
                val x2 = rect[1].x * scale
                val y2 = rect[1].y * scale
                val x3 = rect[2].x * scale
                val y3 = rect[2].y * scale
                val x4 = rect[3].x * scale
                val y4 = rect[3].y * scale
                val point1 = ScanResult.Point(x1, y1)
                val point2 = ScanResult.Point(x2, y2)
                val point3 = ScanResult.Point(x3, y3)
                val point4 = ScanResult.Point(x4, y4)
                val widthBottom = Math.sqrt((Math.pow((point4.x - point1.x).toDouble(), 2.0).toFloat()
                        + Math.pow((point4.y - point1.y).toDouble(), 2.0).toFloat()).toDouble())
                // Measures the edge from point4 to point3. If corners run clockwise from top-left,
                // level text has point3 straight right of point4, which gives 0 degrees.
                val angle = angleBetween(point3, point4)
                items.add(
                    ScanResult.Item(0f,
                        angle,
                        text,
                        ScanResult.Quad(point1,
                            point2,
                            point3,
                            point4),
                        ScanResult.Point(point4.x, point4.y)))
            }
        }
        // The result is cached only when at least one paragraph was kept. Otherwise it stays null
        // and the next call parses again.
        if (items.isNotEmpty())
            ocrResult = ScanResult(items, fullText, langCode, imageHeight, imageWidth)
        return ocrResult
    }

    /**
     * The analysis, the OCR result and its translation are dropped so that the new bitmap is
     * analysed, parsed and translated again.
     */
    fun updateBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        analyzeResponse = null
        ocrResult = null
        translation = null
        status.postValue(ScanState.READY)
    }

    /**
     * Posts TRANSLATE_ERROR if no OCR result has been computed yet.
     */
    fun translate(theLang: Language, force: Boolean = true) {
        val result = ocrResult
        if (result == null) {
            status.postValue(ScanState.TRANSLATE_ERROR)
        } else if (!force && translation?.langCode == theLang.langCode) {
            status.postValue(ScanState.TRANSLATE_DONE)
        } else {
            // If the target matches the detected language, it copies the OCR result and makes no
            // request.
            if (result.langCode == theLang.langCode) {
                translation = result.copy()
                status.postValue(ScanState.TRANSLATE_DONE)
            } else {
                translateClient.translate(result.items.map { it.text }, "auto", theLang.langCode) { entries ->
                    if (entries == null) {
                        status.postValue(ScanState.TRANSLATE_ERROR)
                    } else {
                        // Copies the OCR items with empty text, which are then filled with the
                        // translated pieces.
                        val items = ArrayList<ScanResult.Item>()
                        result.items.forEach { item ->
                            val item = item.copy()
                            item.text = ""
                            items.add(item)
                        }
                        val text = StringBuffer()
                        var originalI = 0;
                        var translatedI = 0;
                        // Walks both lists with two indexes. Each entry is added to the current
                        // item while that item's text contains the entry's source; otherwise it
                        // moves to the next item. Example: items "Hello world" and "Bye" with
                        // entry sources in the same order match item0, move on at "Bye", then
                        // match item1. Entries left when the items run out are dropped.
                        while (originalI < result.items.size && translatedI < entries.size) {
                            val content = entries[translatedI].source.text
                            if (content != null)
                                // Runs for each entry whose source text is not null.
                                result.setSourceText(content)
                            if (result.items[originalI].text.contains(entries[translatedI].source.text)) {
                                items[originalI].text += "${entries[translatedI].target.text} "
                                text.append("${entries[translatedI].target.text}\n")
                                translatedI++
                            } else
                                originalI++
                        }
                        // Keeps the original height and width, so the translated items share the
                        // OCR coordinates.
                        translation = ScanResult(items, text.toString(), theLang.langCode, result.height, result.width)
                        status.postValue(ScanState.TRANSLATE_DONE)
                    }
                }
            }
        }
    }
}
