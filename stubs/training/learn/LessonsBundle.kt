// Stand-in for the lessons framework's messages: not shipped, so keys come back as they are.
package training.learn

import com.intellij.DynamicBundle

object LessonsBundle : DynamicBundle("messages.LessonsBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
