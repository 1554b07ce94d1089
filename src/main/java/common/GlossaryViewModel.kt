/*
 * Reads the glossary JSON once, when the model is built. The parsed pairs are held in LiveData
 * that is never changed afterwards.
 */
package common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivilio.salsapractice.R
import org.json.JSONArray

/** The glossary's terms with their definitions, as read from res/raw/glossary.json. */
class GlossaryViewModel(application: Application) : AndroidViewModel(application) {

  val glossary: LiveData<List<Pair<String, String>>> = MutableLiveData(readGlossary(application))

  private fun readGlossary(application: Application): List<Pair<String, String>> {
    val text = application.resources.openRawResource(R.raw.glossary).bufferedReader().use { it.readText() }
    val terms = JSONArray(text)
    // Expects a top-level array of objects, each with the string fields term and definition. A
    // missing field throws a JSONException.
    return (0 until terms.length()).map { terms.getJSONObject(it) }.map { it.getString("term") to it.getString("definition") }
  }
}
