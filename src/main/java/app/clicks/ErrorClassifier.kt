/*
 * Sorts error codes, optionally narrowed by subcodes, into three categories, each held as a map
 * from code to subcode set. A single default instance is built lazily and cached by a synchronized
 * getter. parseJSONDefinition turns a JSON list of items into a map of the same shape the
 * constructor takes.
 */
package app.clicks

import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet

/**
 * Adapted from com.facebook.internal.FacebookRequestErrorClassification.
 *
 * Groups error codes (with optional subcodes) into categories.
 */
class ErrorClassifier {
    /**
     * Each category may be null as a whole, and each code may map to null instead of a subcode
     * set; the default instance leaves otherErrors null and gives every listed code a null subcode
     * set.
     */
    val otherErrors: Map<Int, Set<Int>?>?
    val transientErrors: Map<Int, Set<Int>?>?
    val loginRecoverableErrors: Map<Int, Set<Int>?>?

    constructor(
        otherErrors: HashMap<Int, Set<Int>?>?,
        transientErrors: HashMap<Int, Set<Int>?>?,
        loginRecoverableErrors: HashMap<Int, Set<Int>?>?,
        otherMessage: String?,
        transientMessage: String?,
        loginRecoverableMessage: String?
    ) {
        this.otherErrors = otherErrors
        this.transientErrors = transientErrors
        this.loginRecoverableErrors = loginRecoverableErrors
    }

    companion object {
        var instance: ErrorClassifier? = null

        fun createDefaultErrorClassification(): ErrorClassifier {
            val transientErrors = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val loginRecoverableErrors = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            return ErrorClassifier(null, transientErrors, loginRecoverableErrors, null, null, null)
        }

        /**
         * The method is synchronized, so concurrent first calls through this getter build only one
         * default instance.
         */
        @Synchronized
        fun getDefaultErrorClassification(): ErrorClassifier {
            if (instance == null) {
                instance = createDefaultErrorClassification()
            }
            return instance ?: throw NullPointerException(
                "null cannot be cast to non-null type com.facebook.internal.FacebookRequestErrorClassification"
            )
        }

        /**
         * Items without a nonzero code are skipped, since optInt gives 0 when code is missing or
         * not a number, and zero subcodes are dropped too. For example,
         * {"items":[{"code":5,"subcodes":[0,7]},{"code":0},{"code":9}]} gives {5={7}, 9=null}. A
         * missing or empty items array returns null, a subcodes array of only zeros gives an empty
         * set, and a repeated code keeps its last item.
         */
        fun parseJSONDefinition(jsonObject: JSONObject): HashMap<Int, HashSet<Int>?>? {
            val items = jsonObject.optJSONArray("items")
            if (items == null || items.length() == 0) {
                return null
            }
            val result = HashMap<Int, HashSet<Int>?>()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                if (code == 0) {
                    continue
                }
                val subcodes = item.optJSONArray("subcodes")
                var subcodesSet: HashSet<Int>? = null
                if (subcodes != null && subcodes.length() > 0) {
                    subcodesSet = HashSet()
                    for (j in 0 until subcodes.length()) {
                        val subcode = subcodes.optInt(j)
                        if (subcode == 0) {
                            continue
                        }
                        subcodesSet.add(subcode)
                    }
                }
                result[code] = subcodesSet
            }
            return result
        }
    }
}
