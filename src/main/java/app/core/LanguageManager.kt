/*
 * Holds the active translation engine (a LanguageGroup) and the two selected languages, stores
 * each as Gson JSON through PrefsUtils, and restores them when the object is first accessed.
 * initEngine keeps the saved pair only if both belong to the engine, otherwise it picks defaults.
 * switchEngine maps the current pair onto a new engine by ISO3 language code and broadcasts both
 * locally. engine, language1 and language2 are lateinit, so getLanguages, switchEngine and the
 * fallback in getRecentLanguages throw until initEngine has run.
 */
package app.core

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.util.PrefsUtils
import com.google.gson.Gson
import java.util.Locale
import text.voice.camera.translate.activities.language.model.Language
import text.voice.camera.translate.activities.language.model.LanguageGroup
import text.voice.camera.translate.common.AppApplication

object LanguageManager {
    // Shared list that getRecentLanguages refills on every call and may hand out directly
    private val recentLanguages = ArrayList<Language>()
    /**
     * Caches one Locale per langCode for the life of the process, keyed only by the code string.
     */
    private val localeCache = HashMap<String, Locale>()

    private fun localeOf(language: Language): Locale =
        localeCache.getOrPut(language.langCode) { Locale(language.langCode) }

    /**
     * Compares only the three-letter language code, so region is ignored: en_US and Locale("en")
     * both give "eng" and match. If the lookup throws on both sides, both become null and also
     * count as equal.
     */
    private fun isSameLanguage(locale: Locale, locale1: Locale): Boolean {
        val isoLang = try {
            locale.isO3Language
        } catch (e: Exception) {
            null
        }
        val isoLang1 = try {
            locale1.isO3Language
        } catch (e: Exception) {
            null
        }

        return isoLang == isoLang1
    }

    lateinit var engine: LanguageGroup private set


    /**
     * Runs on first access of the object. With no saved engine JSON, engine stays uninitialized
     * until someone calls initEngine.
     */
    init {
        val savedEngine = loadEngine()
        if (savedEngine != null) {
            initEngine(savedEngine)
        }
    }

    lateinit var language1: Language
        private set
    lateinit var language2: Language
        private set

    fun getLanguages(): List<Language> = engine.languages


    private fun loadEngine(): LanguageGroup? {
        val json = PrefsUtils.getString("ITS.ENGINE.RAW.DATA")
        if (json == null) return null
        return Gson().fromJson(json, LanguageGroup::class.java)
    }

    private fun saveEngine(v: LanguageGroup) {
        PrefsUtils.putString("ITS.ENGINE.RAW.DATA", Gson().toJson(v))
    }
    /**
     * Sets language1 to the engine's English entry and language2 to the entry matching the
     * device's first locale. When several entries match, the last one wins. Falling back to
     * indices 0 and 1 needs at least two languages. On an English device both resolve to English,
     * so the pair resets to languages[0] and languages[1].
     */
    private fun pickDefaultLanguages(){
        val locale = Locale("en")

        val default = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Resources.getSystem().configuration.locale
        }


        var default1: Language? = null
        var default2: Language? = null
        engine.languages.forEach { language ->
            if (isSameLanguage(localeOf(language), locale)) {
                default1 = language
            }
            if (isSameLanguage(localeOf(language), default)) {
                default2 = language
            }
        }
        default1 = default1 ?: engine.languages[0]
        default2 = default2 ?: engine.languages[1]

        if(default1!!.langCode == default2!!.langCode) {
            default1 = engine.languages[0]
            default2 = engine.languages[1]
        }

        language1 = default1!!
        language2 = default2!!
    }
    /**
     * Stored entries are JSON strings joined by "="; entries that fail to parse are dropped
     * silently.
     */
    fun getRecentLanguages(size: Int): ArrayList<Language> {
        val lst = recentLanguages
        lst.clear()

        val lang = PrefsUtils.getString("its-recently", null)
        if(lang != null){
            val data = lang.split("=")
            for (add in data) {
                try {
                    val lang = Gson().fromJson(add, Language::class.java)
                    lst.add(lang)
                }catch (e: Exception){

                }
            }
        } else {
            // With nothing stored yet, the current pair is returned but not saved.
            lst.add(language1)
            lst.add(language2)
        }

        val ret: ArrayList<Language>
        // When the list fits, the shared recentLanguages instance itself is returned, so the next
        // call clears and refills what the caller holds. Only a truncated result is a fresh copy.
        if (lst.size <= size) {
            ret = lst
        } else {
            ret = ArrayList<Language>(lst.subList(0, size))
        }
        return ret
    }

    /**
     * Receivers tell the slots apart by EXTRA; switchEngine sends 0 for language1 and 1 for
     * language2.
     */
    fun broadcastLanguage(extra: Int, language: Language) {
        val broadcastIntent = Intent("LANGUAGE_BROADCAST")
        broadcastIntent.putExtra("LANGUAGE", language)
        broadcastIntent.putExtra("EXTRA", extra)

        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(broadcastIntent)
    }

    fun initEngine(engine: LanguageGroup) {
        this.engine = engine
        val lang1 = PrefsUtils.getString("ITS.LANG1")
        val language1:Language?
        if(lang1 != null){
            language1 = Gson().fromJson(lang1, Language::class.java)
        } else language1 = null

        val lang2 = PrefsUtils.getString("ITS.LANG2")
        val language2:Language?
        if(lang2 != null){
            language2 = Gson().fromJson(lang2, Language::class.java)
        } else language2 = null


        // Saved choices are discarded if either is missing or if either one's engineName differs
        // from the new engine's code.
        if(language1 == null || language2 == null) {
            pickDefaultLanguages()
        } else {
            if(language1.engineName != engine.code || language2.engineName != engine.code) {
                pickDefaultLanguages()
            } else {
                this.language1 = language1
                this.language2 = language2
            }
        }

        // Writing both back persists the freshly picked defaults, so the next start finds a valid
        // pair.
        setLanguage1(this.language1)
        setLanguage2(this.language2)

        saveEngine(this.engine)
    }

    fun setLanguage1(language: Language) {
        language1 = language
        PrefsUtils.putString("ITS.LANG1", Gson().toJson(language))
    }

    fun setLanguage2(language: Language) {
        language2 = language
        PrefsUtils.putString("ITS.LANG2", Gson().toJson(language))
    }

    /**
     * The 100000 limit loads the whole stored list. The language moves to the front and nothing is
     * ever trimmed, so the stored string only grows.
     */
    fun addRecentLanguage(language: Language){
        val list = getRecentLanguages(100000)
        list.remove(language)
        list.add(0, language)

        val lst = ArrayList<String>()
        for(item in list) lst.add(Gson().toJson(item))

        PrefsUtils.putString("its-recently", TextUtils.join("=", lst))
    }

    fun switchEngine(engine: LanguageGroup) {
        this.engine = engine

        // Locales of the old selections, taken before they are replaced, are the keys for finding
        // equivalents in the new engine.
        val language1 = localeOf(this.language1)
        val language2 = localeOf(this.language2)

        var default1 : Language?  = null
        var default2 : Language? = null
        engine.languages.forEach { language ->
            if (isSameLanguage(localeOf(language), language1)) {
                default1 = language
            }
            if (isSameLanguage(localeOf(language), language2)) {
                default2 = language
            }
        }
        // Without a match in the new engine, the slot falls back to the engine's first or second
        // entry.
        setLanguage1(default1 ?: engine.languages[0])
        setLanguage2(default2 ?: engine.languages[1])


        val broadcastIntent = Intent("LANGUAGE_BROADCAST")
        broadcastIntent.putExtra("LANGUAGE", this.language1)
        broadcastIntent.putExtra("EXTRA", 0)
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(broadcastIntent)

        val broadcastIntent1 = Intent("LANGUAGE_BROADCAST")
        broadcastIntent1.putExtra("LANGUAGE", this.language2)
        broadcastIntent1.putExtra("EXTRA", 1)
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(broadcastIntent1)

        // Saving the engine lets the init block restore it on the next start.
        saveEngine(engine)
    }
}
