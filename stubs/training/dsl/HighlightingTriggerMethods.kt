// Stand-in for the lessons framework's UI triggers: the finders are kept for the runtime, which is not rebuilt.
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package training.dsl

import java.awt.Component
import java.awt.Rectangle
import javax.swing.JTree
import javax.swing.tree.TreePath

open class HighlightingTriggerMethods(val taskContext: TaskContext, val parameters: HighlightTriggerParametersContext) {
  /** The component classes and finders registered, in order. */
  val finders: MutableList<Pair<Class<*>?, Any>> = ArrayList()

  fun <T : Component> explicitComponentDetection(componentClass: Class<T>, finderFunction: TaskRuntimeContext.(T) -> Boolean) {
    finders.add(componentClass to finderFunction)
  }

  fun <T : Component> explicitComponentDetection(componentClass: Class<T>, selector: ((candidates: Collection<T>) -> T?)?,
                                                 finderFunction: TaskRuntimeContext.(T) -> Boolean) {
    // The selector is ignored here and only the finder is kept, so nothing picks one of several
    // matching components as the lessons framework does.
    finders.add(componentClass to finderFunction)
  }

  /** A finder given the candidates' index-free pair form: (unused, component). */
  fun <T : Component> explicitComponentDetection(componentClass: Class<T>, selector: ((candidates: Collection<T>) -> T?)?,
                                                 finderFunction: TaskRuntimeContext.(Any?, Component) -> Boolean) {
    finders.add(componentClass to finderFunction)
  }

  @OverloadResolutionByLambdaReturnType
  fun <T : Component> explicitComponentPartDetection(componentClass: Class<T>, rectangle: TaskRuntimeContext.(T) -> Rectangle?) {
    finders.add(componentClass to rectangle)
  }

  @OverloadResolutionByLambdaReturnType
  @JvmName("explicitComponentPartDetectionByCheck")
  fun <T : Component> explicitComponentPartDetection(componentClass: Class<T>, check: TaskRuntimeContext.(T) -> Boolean) {
    finders.add(componentClass to check)
  }

  inline fun <reified T : Component> component(noinline finderFunction: TaskRuntimeContext.(T) -> Boolean) =
    explicitComponentDetection(T::class.java, finderFunction)

  inline fun <reified T : Component> componentPart(noinline rectangle: TaskRuntimeContext.(T) -> Rectangle?) =
    explicitComponentPartDetection(T::class.java, rectangle)

  fun listItem(checkList: TaskRuntimeContext.(item: Any) -> Boolean) { finders.add(null to checkList) }

  fun treeItem(checkTree: TaskRuntimeContext.(tree: JTree, path: TreePath) -> Boolean) { finders.add(JTree::class.java to checkTree) }
}
