// Stand-in for the lessons framework's UI messages: not shipped, so keys come back as they are.
package training.learn

import com.intellij.DynamicBundle

object LearnBundle : DynamicBundle("messages.LearnBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
