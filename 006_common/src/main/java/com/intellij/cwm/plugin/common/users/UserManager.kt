/*
 * Tracks the users of a shared project session: who the local user is, who the other users are,
 * who leads and who follows. Users come in through registerUser, which sets the local user on me
 * and adds everyone else to users. Handlers set up in init derive hasGuests and connectableUsers
 * from users. Subclasses carry out jumping, following and lookup, and write lead and followers.
 * Debug messages and the action name are built from a companion table whose entries are decoded by
 * index and cached on first use.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.control.following.CodeWithMeEditorMarkService
import com.intellij.cwm.plugin.common.toolbar.createFollowAction
import com.intellij.cwm.plugin.common.toolbar.createFullSyncAction
import com.intellij.cwm.plugin.common.toolbar.createJumpToAction
import com.intellij.cwm.plugin.common.toolbar.createStopFollowingAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.setValue

/**
 * Abstract per-project service; getInstance returns whichever subclass the project registers for
 * this type.
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  companion object {
    // Encoded string table, read once when the class is initialized; entries are decoded on first use.
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Per-index cache for decryptString, the same size as the table; an entry stays null until
     * that index is first requested.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(15)

    private val LOG: Logger = Logger.getInstance(UserManager::class.java)

    fun getInstance(project: Project): UserManager {
      return project.service<UserManager>()
    }

    /**
     * The table is filled by two chunk runs into one 15-slot array; the second run starts at the
     * count returned by the first, so its entries follow the first run's without a gap.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(15)
      val count = readChunks("", 7, 86, table, 0)
      readChunks("", 2, 82, table, count)
      return table
    }

    // Each chunk is followed by a char holding the length of the next chunk.
    private fun readChunks(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles with the character's position modulo 7 and is combined with key by
          // xor; for example j = 8 gives 8 % 7 = 1, so mask 13 and the char is xored with (key xor
          // 13).
          val mask = when (j % 7) {
            0 -> 55
            1 -> 13
            2 -> 93
            3 -> 46
            4 -> 47
            5 -> 90
            else -> 126
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        // The returned count is the next free slot, which lets a later call append after this run.
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        // Past the end of the data the run stops; otherwise the char at pos is the length of the
        // next chunk and is skipped by pos++.
        length = data[pos].code
        pos++
      }
    }

    private fun decryptString(tableKey: Int, cipherKey: Int, seed: Int): String {
      // Both inputs are xored with a fixed constant and masked to 16 bits; the result must fall in
      // 0..14 or the array access throws.
      val index = (tableKey xor seed xor 0xffffe12a.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first char's low byte selects a shift from a fixed mapping, and a byte of 255 falls
        // to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 105; 1 -> 139; 2 -> 38; 3 -> 190; 4 -> 123; 5 -> 175; 6 -> 229; 7 -> 52
          8 -> 215; 9 -> 83; 10 -> 26; 11 -> 67; 12 -> 192; 13 -> 245; 14 -> 255; 15 -> 30
          16 -> 145; 17 -> 118; 18 -> 81; 19 -> 107; 20 -> 128; 21 -> 174; 22 -> 59; 23 -> 135
          24 -> 87; 25 -> 73; 26 -> 200; 27 -> 166; 28 -> 136; 29 -> 226; 30 -> 191; 31 -> 51
          32 -> 88; 33 -> 19; 34 -> 89; 35 -> 109; 36 -> 234; 37 -> 148; 38 -> 76; 39 -> 142
          40 -> 53; 41 -> 170; 42 -> 212; 43 -> 159; 44 -> 168; 45 -> 216; 46 -> 74; 47 -> 15
          48 -> 117; 49 -> 72; 50 -> 173; 51 -> 125; 52 -> 201; 53 -> 39; 54 -> 92; 55 -> 25
          56 -> 95; 57 -> 176; 58 -> 33; 59 -> 181; 60 -> 155; 61 -> 121; 62 -> 1; 63 -> 144
          64 -> 84; 65 -> 86; 66 -> 152; 67 -> 77; 68 -> 198; 69 -> 100; 70 -> 219; 71 -> 57
          72 -> 10; 73 -> 111; 74 -> 162; 75 -> 208; 76 -> 5; 77 -> 96; 78 -> 211; 79 -> 160
          80 -> 91; 81 -> 129; 82 -> 75; 83 -> 239; 84 -> 223; 85 -> 204; 86 -> 227; 87 -> 61
          88 -> 35; 89 -> 165; 90 -> 114; 91 -> 80; 92 -> 147; 93 -> 167; 94 -> 224; 95 -> 254
          96 -> 119; 97 -> 186; 98 -> 23; 99 -> 43; 100 -> 205; 101 -> 24; 102 -> 97; 103 -> 27
          104 -> 149; 105 -> 241; 106 -> 93; 107 -> 209; 108 -> 106; 109 -> 195; 110 -> 56; 111 -> 137
          112 -> 157; 113 -> 203; 114 -> 58; 115 -> 70; 116 -> 188; 117 -> 0; 118 -> 247; 119 -> 36
          120 -> 99; 121 -> 42; 122 -> 232; 123 -> 101; 124 -> 228; 125 -> 20; 126 -> 249; 127 -> 163
          128 -> 210; 129 -> 134; 130 -> 194; 131 -> 221; 132 -> 156; 133 -> 48; 134 -> 34; 135 -> 141
          136 -> 85; 137 -> 130; 138 -> 230; 139 -> 65; 140 -> 60; 141 -> 40; 142 -> 217; 143 -> 236
          144 -> 71; 145 -> 41; 146 -> 94; 147 -> 14; 148 -> 218; 149 -> 21; 150 -> 164; 151 -> 116
          152 -> 78; 153 -> 187; 154 -> 64; 155 -> 196; 156 -> 113; 157 -> 102; 158 -> 251; 159 -> 108
          160 -> 172; 161 -> 32; 162 -> 235; 163 -> 197; 164 -> 120; 165 -> 12; 166 -> 220; 167 -> 138
          168 -> 98; 169 -> 90; 170 -> 66; 171 -> 46; 172 -> 184; 173 -> 124; 174 -> 238; 175 -> 54
          176 -> 240; 177 -> 182; 178 -> 250; 179 -> 171; 180 -> 199; 181 -> 150; 182 -> 68; 183 -> 153
          184 -> 122; 185 -> 140; 186 -> 63; 187 -> 233; 188 -> 13; 189 -> 213; 190 -> 252; 191 -> 79
          192 -> 231; 193 -> 127; 194 -> 8; 195 -> 50; 196 -> 2; 197 -> 82; 198 -> 7; 199 -> 222
          200 -> 161; 201 -> 69; 202 -> 151; 203 -> 9; 204 -> 143; 205 -> 207; 206 -> 237; 207 -> 16
          208 -> 126; 209 -> 248; 210 -> 202; 211 -> 17; 212 -> 146; 213 -> 178; 214 -> 177; 215 -> 189
          216 -> 243; 217 -> 253; 218 -> 55; 219 -> 183; 220 -> 185; 221 -> 29; 222 -> 242; 223 -> 49
          224 -> 37; 225 -> 62; 226 -> 115; 227 -> 225; 228 -> 180; 229 -> 179; 230 -> 132; 231 -> 18
          232 -> 45; 233 -> 22; 234 -> 47; 235 -> 206; 236 -> 28; 237 -> 103; 238 -> 246; 239 -> 169
          240 -> 158; 241 -> 133; 242 -> 31; 243 -> 244; 244 -> 3; 245 -> 4; 246 -> 44; 247 -> 110
          248 -> 6; 249 -> 214; 250 -> 112; 251 -> 11; 252 -> 193; 253 -> 131; 254 -> 104
          else -> 154
        }
        val mixed = cipherKey xor seed
        // Two starting keys come from the low byte and the second byte of cipherKey xor seed, each
        // reduced by shift and wrapped into 0..255, e.g. low byte 10 with shift 30 gives -20, then
        // 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char its key is rotated right by 3
        // within 8 bits and xored with the char just decoded, so every output depends on the
        // earlier chars of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Holds only users other than the local one, since registerUser routes the local user to
   * meProperty instead.
   */
  private val usersList: ViewableList<RdUserModel> = ViewableList()
  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  private val myConnectableUsersList: ViewableList<ConnectableUser> = ViewableList()
  private val meProperty = Property<RdUserModel?>(null)
  protected val leadProperty: Property<RdUserModel?> = Property(null)
  protected val sessionEnabledProperty = Property(false)
  private val hasGuestsProperty = Property(false)
  val users: IViewableList<RdUserModel> = usersList
  val connectableUsers: IViewableList<ConnectableUser> = myConnectableUsersList
  val me: IPropertyView<RdUserModel?> = meProperty
  val followers: IViewableList<RdUserModel> = followersList
  val lead: IPropertyView<RdUserModel?> = leadProperty
  /**
   * Assignable, unlike the other views; hasRecentLead reads whatever property is currently set.
   */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
  val sessionEnabled: IPropertyView<Boolean> = sessionEnabledProperty
  val hasGuests: IPropertyView<Boolean> = hasGuestsProperty

  init {
    // Runs on every add or remove. hasGuests is true while at least one user is neither the owner
    // nor the local user.
    usersList.advise(serviceLifetime) {
      hasGuestsProperty.value = usersList.any { !it.isOwner() && !it.isMe() }
    }

    // Mirrors usersList for the service lifetime, wrapping each user with connected starting as
    // true; connectedUsers filters on that flag.
    usersList.flowInto(serviceLifetime, myConnectableUsersList) { user -> ConnectableUser(user, Property<Boolean>(true)) }

    if (!ApplicationManager.getApplication().isHeadlessEnvironment()) {
      // Only outside headless mode, and only on the first change to users, the project's editor
      // mark service is obtained.
      usersList.adviseOnce(serviceLifetime) { CodeWithMeEditorMarkService.getInstance(project) }
    }
  }

  open val cwmActionsAllowed: Boolean = true

  // Sets me for the local user; any other user is added to users and so to connectableUsers.
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // The long literal is cut to its low 32 bits by toInt and is used with each key pair in
    // decryptString.
    val seed = 77157916539707L.toInt()
    if (user.isMe()) {
      // Message fragments are decoded only when debug logging is on, so no decoding happens
      // otherwise.
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(1170938386, 1170940591, seed) + user.userId.clientIdValue +
                  decryptString(1170938389, -1170957535, seed) + user.name, null)
      }
      meProperty.setValue(lifetime, user)
    } else {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(1170938388, -1170952082, seed) + user.userId.clientIdValue +
                  decryptString(1170938391, -1170944469, seed) + user.name, null)
      }
      // Adding here fires the init handlers, which update hasGuests and connectableUsers.
      usersList.addUnique(lifetime, user)
    }
  }

  val connectedUsers: List<RdUserModel>
    get() = myConnectableUsersList.toList().filter { it.connected.value }.map { it.user }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  fun stopFollowingOrSync() {
    // The lead is read once so both calls see the same user. When it is non-null isFullSyncWith is
    // true for it, so the lead gets a stop request before local following stops.
    val lead = lead.value
    if (lead != null && isFullSyncWith(lead)) {
      requestStopFollowing(lead)
    }
    stopFollowing()
  }
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  fun requestOtherToFollow() {
    // Local following stops first, then every user in users, which never includes the local user,
    // is asked with force to follow.
    stopFollowing()
    users.forEach {
      requestFollowing(it, true)
    }
  }

  abstract fun getUserById(id: RdUserId): RdUserModel?

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  fun isFullSyncWith(user: RdUserModel): Boolean {
    // True when the user is the current lead or is among the followers.
    return lead.value == user || followers.contains(user)
  }

  open fun createUserActions(user: RdUserModel): List<AnAction> {
    // Actions are returned in a fixed order: jump, follow, stop following, full sync.
    return listOf(
      createJumpToAction(this, user),
      createFollowAction(this, user),
      createStopFollowingAction(this, user),
      createFullSyncAction(this, user),
    )
  }

  fun hasRecentLead(users: IViewableList<RdUserModel>): Boolean {
    // Users are matched by clientIdValue, not object identity; the result is false when there is
    // no recent lead, and the parameter shadows the users property.
    if (recentLead.value == null) {
      return false
    }
    val leadId = recentLead.value?.userId?.clientIdValue
    return users.stream().anyMatch { leadId == it.userId.clientIdValue }
  }

  fun getCWMActionName(): String {
    val seed = 6876455561213L.toInt()
    // A null me counts as not host and takes the second decoded name.
    val host = me.value?.isHost() == true
    return if (host) {
      decryptString(-212924707, -212925787, seed)
    } else {
      decryptString(-212924708, -212912259, seed)
    }
  }
}
