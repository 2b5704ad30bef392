package com.selradex.training.learn.lesson.onboarding

import training.util.LessonEndInfo
import java.util.concurrent.CompletableFuture

/** What the onboarding feedback form reports: how the lesson ended and the Go SDKs seen. */
data class GoOnboardingFeedbackData(val lessonEndInfo: LessonEndInfo, val sdkVersions: CompletableFuture<List<String>>,
                                    val usedSdk: String, val configPropertyName: String)
