/*
 * Picks and orders the at most three user circles shown in the collaboration panel, and handles
 * what happens when they are clicked. getUsersForCirclePanel keeps previously shown users in their
 * slots where it can, then places the current user, the host, the lead and other connected users
 * in that order. A left click toggles following, a right click opens the user's action popup, and
 * a balloon offers to make others follow you. Every message key is produced at run time by
 * decryptString from a static string table, and each decoded key is cached after its first use.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.toolbar.createActionGroup
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.getHost
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.ide.DataManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsActions
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.GotItComponentBuilder
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector

/**
 * Keeps circles from jumping around by starting from the previous order, then lets priority users
 * take slots. The result never has nulls and holds at most three users. Example: previous [A, B,
 * C], B disconnected, host H, no lead, classic UI: slots [A, C, null] become [H, C, null], and
 * slot 2 then takes the first connected user not already shown.
 */
fun getUsersForCirclePanel(prevVisibleUsers: List<RdUserModel>, userManager: UserManager): List<RdUserModel> {
  val connectedUsers = userManager.connectedUsers

  // The current user survives even when absent from connectedUsers, while everyone else is dropped
  // once disconnected.
  val visibleUsers = prevVisibleUsers.filter {
    if (it.isMe())
      true // always shows the current user
    else
      connectedUsers.contains(it)
  }

  // Exactly three slots, and previous users beyond the third are discarded. A null marks a free
  // slot for step 4.
  val leftToVisibleUsers = MutableList(3) { index -> visibleUsers.getOrNull(index) }

  // Slots below this index are settled for the rest of the call.
  var nextVisibleUserIndex = 0

  // Proper ordering:
  // 1. Current user
  if (ExperimentalUI.isNewUI()) {
    // Only the new UI pins the current user to slot 0, overwriting whatever the previous order had
    // there.
    userManager.me.value?.let { me ->
      leftToVisibleUsers[nextVisibleUserIndex] = me
      nextVisibleUserIndex++
    }
  }

  // 2. Host
  getHost(userManager)?.let { host ->
    // the host may already be shown as the current user, or in a later slot from the previous order
    val hostIndex = leftToVisibleUsers.indexOf(host)
    // A host already in the settled prefix (for instance the host is me, at slot 0) stays put.
    // Otherwise its old slot is cleared so it cannot appear twice. Example: [A, H, null] with
    // index 0 becomes [H, null, null].
    if (hostIndex !in 0 until nextVisibleUserIndex) {
      if (hostIndex >= 0) leftToVisibleUsers[hostIndex] = null
      leftToVisibleUsers[nextVisibleUserIndex] = host
      nextVisibleUserIndex++
    }
  }

  // 3. Lead
  userManager.lead.value?.let { lead ->
    if (!leftToVisibleUsers.contains(lead) && connectedUsers.contains(lead)) {
      leftToVisibleUsers[nextVisibleUserIndex] = lead
      nextVisibleUserIndex++
    }
  }

  // 4. Other connected users fill the free slots
  var connectedUserIndex = 0
  // Each pass advances either the slot index or the candidate index, so the loop ends when the
  // slots or the connected users run out.
  while (nextVisibleUserIndex in leftToVisibleUsers.indices && connectedUserIndex < connectedUsers.size) {
    if (leftToVisibleUsers[nextVisibleUserIndex] == null) {
      val user = connectedUsers[connectedUserIndex]
      // An already-shown candidate is skipped, and the same empty slot is offered to the next
      // candidate.
      if (!leftToVisibleUsers.contains(user)) {
        leftToVisibleUsers[nextVisibleUserIndex] = user
        nextVisibleUserIndex++
      }
      connectedUserIndex++
      continue
    }

    nextVisibleUserIndex++
  }

  // Unfilled slots are dropped while slot order is kept, so fewer than three users may come back.
  return leftToVisibleUsers.filterNotNull()
}

/**
 * Does nothing when the current user is unknown. The balloon has no button and closes on an
 * outside click or after its link is used.
 */
internal fun showMakeEveryoneFollowYouPopup(project: Project, point: RelativePoint) {
  val userManager = UserManager.getInstance(project)
  val me = userManager.me.value ?: return
  GotItComponentBuilder {
    link(CodeWithMeCommonBundle.message(decryptString(-931037725, -931055663, -931043351))) {
      userManager.requestOtherToFollow()
    }
  }
    .withHeader(CodeWithMeUsersGroup.getNameWithInfo(me, CodeWithMeUsersGroup.getAdditionText(me, CodeWithMeCommonBundle.message(decryptString(1969929928, 1969918195, 1969923286))), false))
    .showButton(false)
    .build(project) {
      setHideOnClickOutside(true)
      setShowCallout(false)
      setHideOnLinkClick(true)
    }
    .show(point, Balloon.Position.below)
}

/**
 * Clicking the user already being followed stops following. Any other user is first jumped to and
 * then followed, each branch logging its own usage event before acting.
 */
internal fun toggleCircleFollowState(project: Project, user: RdUserModel) {
  val userManager = UserManager.getInstance(project)
  if (userManager.lead.value == user) {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStop(user)
    userManager.stopFollowingOrSync()
  } else {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStart(user)
    userManager.jumpTo(user)
    userManager.startFollowing(user)
  }
}

/**
 * The popup's data context comes from the clicked component, so actions in the group resolve
 * against that component.
 */
internal fun circleShowUserGroupPopup(project: Project, user: RdUserModel, point: RelativePoint) {
  CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleRightClick(user)
  val actionGroup = createActionGroup(UserManager.getInstance(project), user)
  val popup = JBPopupFactory.getInstance().createActionGroupPopup(
    CodeWithMeUsersGroup.getName(user), actionGroup,
    DataManager.getInstance().getDataContext(point.originalComponent),
    null, false
  )
  popup.show(point)
}

/**
 * The current-user text is checked first, so it wins even when the current user is also the lead.
 */
fun getCircleTooltipText(lead: RdUserModel?, user: RdUserModel): String = when {
  user.isMe() -> CodeWithMeCommonBundle.message(decryptString(-213964523, 213942810, -213961978))
  lead == user -> CodeWithMeCommonBundle.message(decryptString(-213964522, -213968358, -213961978))
  else -> CodeWithMeCommonBundle.message(decryptString(-213964521, -213964187, -213961978))
}

// In the new UI an enabled session takes one extra slot in the panel.
internal fun getUserCountForUserPane(userManager: UserManager): Int = when {
  // Example: with four connected users and an enabled session in the new UI, the count is five.
  !ExperimentalUI.isNewUI() -> userManager.connectedUsers.size
  userManager.sessionEnabled.value -> userManager.connectedUsers.size + 1
  else -> userManager.connectedUsers.size
}

/**
 * Counts 1 to 9 are shown as digits, and any larger count gets a single fixed decoded label. The
 * assert rejects zero or negative counts only when JVM assertions are enabled.
 */
@NlsActions.ActionText
internal fun createMoreUsersIconText(moreUsers: Int): String {
  assert(moreUsers > 0) { decryptString(-1659690622, -1659692010, -1659683947) }
  return if (moreUsers > 9) decryptString(-1659690623, 1659692204, -1659683947) else "$moreUsers"
}

// Strings of this file are kept obfuscated: the table is unpacked once and each entry is decoded on first use.
private val stringTable: Array<String?> = decodeStringTable()
/**
 * One slot per table entry, where null means not decoded yet. The index from decryptString must
 * stay below 19.
 */
private val stringCache: Array<String?> = arrayOfNulls(19)

/**
 * The second blob is written starting at the index the first call returns, so the two fill
 * consecutive entries.
 */
private fun decodeStringTable(): Array<String?> {
  val strings = arrayOfNulls<String>(19)
  val count = decodeBlob("", 16, 116, strings, 0)
  decodeBlob("", 11, 18, strings, count)
  return strings
}

// A blob is a sequence of segments, each but the first preceded by its length.
private fun decodeBlob(blob: String, firstLength: Int, blobKey: Int, target: Array<String?>, start: Int): Int {
  var index = start
  var length = firstLength
  var offset = 0
  while (true) {
    val chars = blob.substring(offset, offset + length).toCharArray()
    for (j in chars.indices) {
      // The seven-value mask restarts with every segment because j counts within the segment.
      val mask = when (j % 7) {
        0 -> 122
        1 -> 69
        2 -> 37
        3 -> 83
        4 -> 107
        5 -> 65
        else -> 35
      }
      chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
    }
    target[index++] = String(chars).intern()
    offset += length
    // A length character is read only while data remains after the current segment.
    if (offset >= blob.length) return index
    length = blob[offset].code
    offset++
  }
}

/**
 * The low 16 bits of id xor key xor 0x1a1a select the entry. The low and second bytes of seed xor
 * key, minus substitution of the first character's low byte, seed the keys for even and odd
 * positions. Example: a low byte of 16 with a shift of 20 gives -4, which wraps to 252.
 */
private fun decryptString(id: Int, seed: Int, key: Int): String {
  val index = (id xor key xor 0x1a1a) and 0xffff
  if (stringCache[index] == null) {
    val chars = stringTable[index]!!.toCharArray()
    val shift = substitution(chars[0].code and 0xff)
    val mixed = seed xor key
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Each key is rotated right three bits within a byte (1 becomes 32) and mixed with the
        // decoded character, so every character depends on all earlier ones at the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      } else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // Later calls with the same index return this interned string without decoding again.
    stringCache[index] = String(chars).intern()
  }
  return stringCache[index]!!
}

/**
 * A fixed byte lookup for inputs 0 to 254, with everything else mapping to 206. Callers pass a
 * masked byte, so the result stays within 0 to 255.
 */
private fun substitution(value: Int): Int = when (value) {
  0 -> 98
  1 -> 85
  2 -> 49
  3 -> 239
  4 -> 97
  5 -> 167
  6 -> 81
  7 -> 236
  8 -> 238
  9 -> 94
  10 -> 201
  11 -> 249
  12 -> 209
  13 -> 107
  14 -> 75
  15 -> 68
  16 -> 242
  17 -> 109
  18 -> 217
  19 -> 61
  20 -> 199
  21 -> 147
  22 -> 195
  23 -> 246
  24 -> 83
  25 -> 162
  26 -> 43
  27 -> 88
  28 -> 45
  29 -> 102
  30 -> 182
  31 -> 129
  32 -> 41
  33 -> 233
  34 -> 181
  35 -> 33
  36 -> 22
  37 -> 27
  38 -> 18
  39 -> 99
  40 -> 136
  41 -> 194
  42 -> 163
  43 -> 220
  44 -> 63
  45 -> 78
  46 -> 168
  47 -> 223
  48 -> 118
  49 -> 64
  50 -> 12
  51 -> 234
  52 -> 150
  53 -> 245
  54 -> 48
  55 -> 176
  56 -> 173
  57 -> 103
  58 -> 141
  59 -> 60
  60 -> 28
  61 -> 171
  62 -> 79
  63 -> 55
  64 -> 160
  65 -> 250
  66 -> 37
  67 -> 25
  68 -> 203
  69 -> 156
  70 -> 62
  71 -> 179
  72 -> 140
  73 -> 15
  74 -> 164
  75 -> 127
  76 -> 196
  77 -> 253
  78 -> 132
  79 -> 191
  80 -> 228
  81 -> 114
  82 -> 224
  83 -> 7
  84 -> 187
  85 -> 26
  86 -> 36
  87 -> 232
  88 -> 72
  89 -> 3
  90 -> 205
  91 -> 134
  92 -> 211
  93 -> 100
  94 -> 57
  95 -> 73
  96 -> 218
  97 -> 214
  98 -> 95
  99 -> 198
  100 -> 252
  101 -> 124
  102 -> 210
  103 -> 170
  104 -> 247
  105 -> 216
  106 -> 38
  107 -> 35
  108 -> 248
  109 -> 243
  110 -> 137
  111 -> 113
  112 -> 86
  113 -> 241
  114 -> 151
  115 -> 119
  116 -> 31
  117 -> 158
  118 -> 161
  119 -> 1
  120 -> 117
  121 -> 172
  122 -> 255
  123 -> 89
  124 -> 9
  125 -> 152
  126 -> 166
  127 -> 131
  128 -> 120
  129 -> 133
  130 -> 67
  131 -> 237
  132 -> 177
  133 -> 11
  134 -> 212
  135 -> 56
  136 -> 65
  137 -> 4
  138 -> 40
  139 -> 66
  140 -> 225
  141 -> 189
  142 -> 139
  143 -> 204
  144 -> 101
  145 -> 20
  146 -> 50
  147 -> 42
  148 -> 96
  149 -> 80
  150 -> 155
  151 -> 30
  152 -> 54
  153 -> 71
  154 -> 21
  155 -> 44
  156 -> 230
  157 -> 123
  158 -> 142
  159 -> 104
  160 -> 121
  161 -> 92
  162 -> 169
  163 -> 87
  164 -> 227
  165 -> 215
  166 -> 105
  167 -> 70
  168 -> 112
  169 -> 208
  170 -> 149
  171 -> 165
  172 -> 190
  173 -> 159
  174 -> 84
  175 -> 91
  176 -> 229
  177 -> 51
  178 -> 58
  179 -> 19
  180 -> 115
  181 -> 197
  182 -> 46
  183 -> 235
  184 -> 108
  185 -> 116
  186 -> 76
  187 -> 186
  188 -> 251
  189 -> 13
  190 -> 23
  191 -> 213
  192 -> 254
  193 -> 32
  194 -> 74
  195 -> 111
  196 -> 207
  197 -> 174
  198 -> 178
  199 -> 231
  200 -> 193
  201 -> 29
  202 -> 110
  203 -> 69
  204 -> 157
  205 -> 240
  206 -> 39
  207 -> 8
  208 -> 5
  209 -> 200
  210 -> 17
  211 -> 82
  212 -> 47
  213 -> 53
  214 -> 10
  215 -> 59
  216 -> 2
  217 -> 128
  218 -> 221
  219 -> 126
  220 -> 130
  221 -> 106
  222 -> 144
  223 -> 6
  224 -> 52
  225 -> 219
  226 -> 0
  227 -> 185
  228 -> 184
  229 -> 90
  230 -> 192
  231 -> 14
  232 -> 202
  233 -> 146
  234 -> 222
  235 -> 16
  236 -> 34
  237 -> 24
  238 -> 188
  239 -> 143
  240 -> 145
  241 -> 93
  242 -> 153
  243 -> 180
  244 -> 148
  245 -> 183
  246 -> 135
  247 -> 154
  248 -> 138
  249 -> 244
  250 -> 125
  251 -> 77
  252 -> 226
  253 -> 175
  254 -> 122
  else -> 206
}
