/*
 * Tracks the users of a shared session (the host and each client), gives each one a colour bucket
 * and a properties object, and records who follows whom. registerUser adds entries to users and
 * userProperties; users is mirrored into connectableUsers, whose connected flag is copied back
 * into each user's properties. Everything a registration adds is undone when that registration's
 * lifetime ends, including follow links to or from that user. registerFollower shortens follow
 * chains by one step and reports the redirect through onFollowingRetargeted. Log and assertion
 * text is rebuilt on demand from a packed table in the companion object.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * The constructor lifetime bounds the mirroring of users into connectableUsers set up in init.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
  private var nextId = 0

  /**
   * Called only from registerFollower after who has been redirected. transitiveFollowId is the
   * user now followed, and whomUser is the user originally asked for.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * The subclass supplies the threading check; mutating and lookup methods call it first, as does
   * the unregistration handler.
   */
  protected abstract fun assertIsDispatchThread()

  /**
   * The host entry exists only after a subclass calls this with a lifetime that bounds the host's
   * registration.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.getHostUserName())
  }

  /**
   * Precondition: clientId is not registered yet (asserted). The lifetime owns every entry created
   * here.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    assert(!users.containsKey(clientId)) { decode(-1935335911, 1935331480, -1935318945) + clientId }
    // The bucket is chosen against the buckets already taken, then recorded so the next user sees
    // it as taken; termination releases it again.
    val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)

    occupiedColorBuckets.add(newBucket)

    // Properties are keyed by the client id's value, and the view below matches connectable
    // entries by that same value.
    val rdUserId = RdUserId(clientId.value)

    val property = RdUserProperties()

    // Mirror the connected state of this user's connectable entry into its properties
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value != rdUserId.clientIdValue) return@view

      // The binding ends with connectableUserLifetime, so a replaced or removed entry stops
      // driving the property. The view is subscribed before the user is added at 54, so it fires
      // when that add creates a ConnectableUser with Property(true); properties therefore start as
      // connected.
      event.value.connected.flowInto(connectableUserLifetime, property.connected)
    }

    // Stored before the user model so that a listener on users that calls getUserProperties for
    // the new user gets a non-null result.
    myUserProperties[rdUserId] = property

    val userModel = RdUserModel(rdUserId, userName, newBucket)
    myUsers[clientId] = userModel

    LOG.debug {
      decode(-1935335912, -1935327045, -1935318945) + userName +
      decode(-1935335909, -1935320776, -1935318945) + clientId.value
    }

    // Undoes the registration in reverse and asserts that the user is still present.
    lifetime.onTermination {
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decode(1413736396, 1413719641, 1413716371) + clientId.value }

      LOG.debug {
        decode(1413736399, -1413740151, 1413716371) + userName +
        decode(1413736398, 1413737122, 1413716371) + clientId.value
      }

      // Frees the colour bucket for later registrations.
      occupiedColorBuckets.remove(newBucket)

      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)

      // unregister associated followers (client as `who`)
      myFollowers.remove(clientId)

      // drop the client's followers (client as `whom`)
      for ((who, whom) in followers.toList()) {
        if (whom != clientId) continue

        // Iterates a snapshot taken by toList because myFollowers changes inside the loop. Every
        // follower of the leaving user stops following anyone; it is not moved to another target.
        myFollowers.remove(who)
      }
    }
  }

  /**
   * Read-only view; entries change only through registerUser and its lifetime.
   */
  val users: IViewableMap<ClientId, RdUserModel> get() = myUsers
  private val myUsers = ViewableMap<ClientId, RdUserModel>()

  /**
   * Holds one entry per user, derived from users in init.
   */
  val connectableUsers: IViewableMap<ClientId, ConnectableUser> get() = myConnectableUsers
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  init {
    // Every new user gets a ConnectableUser whose connected flag starts as true.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  /**
   * Returns a new plain map on each access, so callers do not see later changes.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues { it.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties> get() = myUserProperties
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()

  /**
   * Returns null for an unknown id.
   */
  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
           ?: error(decode(1833328350, 1833311163, 1833312406) + clientId)
  }

  /**
   * Throws IllegalStateException for an unregistered id, so callers such as registerFollower fail
   * before changing any follow link.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId] ?: error(decode(-1343544478, -1343538380, -1343529688) + clientId)
  }

  /**
   * Key is the follower and value is the user it follows, so each user follows at most one other.
   */
  val followers: IViewableMap<ClientId, ClientId> get() = myFollowers
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  /**
   * Makes [who] follow [whom]. If [whom] already follows another user, [who] is retargeted to that user.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { decode(-626017669, -626009854, -626015180) + who }
    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(decode(-626017672, -626031324, -626015180) + whoUser.name +
             decode(-626017671, 626001790, -626015180) + who +
             decode(-626017690, 626020425, -626015180) + whomUser.name +
             decode(-626017689, -626026151, -626015180) + whom)
    val currentWhomFolloweeId = followers[whom]
    if (currentWhomFolloweeId == null) {
      myFollowers[who] = whom
      return
    }
    myFollowers[who] = whom
    if (currentWhomFolloweeId == who) return
    myFollowers[who] = currentWhomFolloweeId
    onFollowingRetargeted(currentWhomFolloweeId, who, whomUser)
  }

  /**
   * Stops [who] from following anyone.
   */
  fun unregisterFollower(who: ClientId) {
    // getUser throws for an unknown id. Removing a user who follows no one changes nothing, and
    // users who follow who keep doing so.
    assertIsDispatchThread()
    val whoUser = getUser(who)
    LOG.info(decode(1808057156, -1808042504, 1808055573) + whoUser.name +
             decode(1808057155, 1808065101, 1808055573) + who +
             decode(1808057154, 1808059998, 1808055573))
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

  /**
   * Checks only the direct link; a user who follows no one yields null here, which never equals
   * whom.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * Both directions must hold; registerFollower produces this when the followee already follows
   * the requester back.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFullSyncBetween(ClientId.localId, client)
  }

  /**
   * Linear scan over all links; returns only direct followers, or an empty list if there are none.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries.filter { it.value == whom }.map { it.key }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  /**
   * Buckets of currently registered users; each registration adds one entry and removes it on
   * termination.
   */
  private val occupiedColorBuckets : MutableList<Int> = mutableListOf()

  val telephonyUsersCounter = OptProperty(0)

  companion object {
    // Encoded string table and the cache of its decoded entries
    private val stringTable = arrayOfNulls<String>(33)
    // Indices match stringTable; a slot stays null until decode first fills it.
    private val stringCache = arrayOfNulls<String>(33)

    init {
      // The second block is stored starting at the index where the first block stopped.
      val count = unpackStrings(stringTable, 0, "", 8, 98)
      unpackStrings(stringTable, count, "", 13, 62)
    }

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    // Looks up the project-level service; the registered implementation must be a concrete
    // subclass.
    fun getInstance(project: Project) = project.service<FollowMeManager>()

    // Splits a packed block into length-prefixed chunks and stores each chunk unmasked, starting at [start]
    private fun unpackStrings(table: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
      // The first chunk length is given by the caller; each later length is read from the char
      // right after the previous chunk. Every char is XORed with key XOR a mask that cycles every
      // seven positions. Returns the next free index.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 11
            1 -> 108
            2 -> 24
            3 -> 75
            4 -> 100
            5 -> 4
            else -> 39
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    // Decodes and caches the table entry selected by [selector] and [salt]
    private fun decode(selector: Int, seedKey: Int, salt: Int): String {
      // Only the low 16 bits are kept; the result must be a filled index below 33, or the array
      // access or !! throws.
      val index = (selector xor salt xor 0x7e42) and 0xffff
      stringCache[index]?.let { return it }
      val chars = stringTable[index]!!.toCharArray()
      // The offset is chosen from the low byte of the stored first char, before any char is
      // changed.
      val offset = when (chars[0].code and 0xff) {
        0 -> 105; 1 -> 80; 2 -> 128; 3 -> 90; 4 -> 41; 5 -> 207; 6 -> 122; 7 -> 49; 8 -> 248; 9 -> 250
        10 -> 231; 11 -> 181; 12 -> 20; 13 -> 78; 14 -> 215; 15 -> 229; 16 -> 158; 17 -> 174; 18 -> 221; 19 -> 234
        20 -> 163; 21 -> 52; 22 -> 185; 23 -> 38; 24 -> 211; 25 -> 134; 26 -> 145; 27 -> 126; 28 -> 236; 29 -> 210
        30 -> 197; 31 -> 141; 32 -> 153; 33 -> 135; 34 -> 22; 35 -> 173; 36 -> 11; 37 -> 56; 38 -> 144; 39 -> 132
        40 -> 44; 41 -> 113; 42 -> 242; 43 -> 124; 44 -> 149; 45 -> 0; 46 -> 190; 47 -> 186; 48 -> 200; 49 -> 58
        50 -> 139; 51 -> 68; 52 -> 13; 53 -> 65; 54 -> 142; 55 -> 179; 56 -> 91; 57 -> 156; 58 -> 64; 59 -> 99
        60 -> 219; 61 -> 243; 62 -> 246; 63 -> 220; 64 -> 157; 65 -> 45; 66 -> 97; 67 -> 216; 68 -> 79; 69 -> 76
        70 -> 233; 71 -> 146; 72 -> 69; 73 -> 245; 74 -> 35; 75 -> 206; 76 -> 232; 77 -> 165; 78 -> 104; 79 -> 176
        80 -> 27; 81 -> 17; 82 -> 84; 83 -> 138; 84 -> 23; 85 -> 63; 86 -> 148; 87 -> 33; 88 -> 167; 89 -> 147
        90 -> 214; 91 -> 101; 92 -> 82; 93 -> 194; 94 -> 16; 95 -> 133; 96 -> 182; 97 -> 160; 98 -> 92; 99 -> 204
        100 -> 30; 101 -> 28; 102 -> 247; 103 -> 175; 104 -> 137; 105 -> 24; 106 -> 115; 107 -> 34; 108 -> 162; 109 -> 29
        110 -> 54; 111 -> 71; 112 -> 51; 113 -> 4; 114 -> 159; 115 -> 244; 116 -> 100; 117 -> 136; 118 -> 227; 119 -> 94
        120 -> 121; 121 -> 36; 122 -> 152; 123 -> 127; 124 -> 203; 125 -> 88; 126 -> 119; 127 -> 102; 128 -> 14; 129 -> 118
        130 -> 239; 131 -> 183; 132 -> 3; 133 -> 15; 134 -> 240; 135 -> 12; 136 -> 143; 137 -> 171; 138 -> 72; 139 -> 107
        140 -> 208; 141 -> 177; 142 -> 151; 143 -> 43; 144 -> 222; 145 -> 111; 146 -> 225; 147 -> 9; 148 -> 191; 149 -> 195
        150 -> 202; 151 -> 189; 152 -> 50; 153 -> 241; 154 -> 180; 155 -> 73; 156 -> 5; 157 -> 59; 158 -> 228; 159 -> 26
        160 -> 131; 161 -> 130; 162 -> 39; 163 -> 187; 164 -> 2; 165 -> 188; 166 -> 125; 167 -> 235; 168 -> 129; 169 -> 193
        170 -> 109; 171 -> 249; 172 -> 8; 173 -> 60; 174 -> 169; 175 -> 19; 176 -> 198; 177 -> 106; 178 -> 212; 179 -> 85
        180 -> 112; 181 -> 201; 182 -> 230; 183 -> 61; 184 -> 251; 185 -> 89; 186 -> 254; 187 -> 75; 188 -> 81; 189 -> 62
        190 -> 57; 191 -> 209; 192 -> 66; 193 -> 155; 194 -> 117; 195 -> 77; 196 -> 192; 197 -> 18; 198 -> 253; 199 -> 164
        200 -> 37; 201 -> 172; 202 -> 10; 203 -> 67; 204 -> 110; 205 -> 98; 206 -> 55; 207 -> 170; 208 -> 42; 209 -> 40
        210 -> 168; 211 -> 87; 212 -> 25; 213 -> 184; 214 -> 96; 215 -> 70; 216 -> 199; 217 -> 154; 218 -> 161; 219 -> 178
        220 -> 103; 221 -> 48; 222 -> 83; 223 -> 140; 224 -> 6; 225 -> 218; 226 -> 7; 227 -> 74; 228 -> 108; 229 -> 238
        230 -> 46; 231 -> 123; 232 -> 95; 233 -> 237; 234 -> 114; 235 -> 166; 236 -> 31; 237 -> 120; 238 -> 224; 239 -> 205
        240 -> 255; 241 -> 21; 242 -> 32; 243 -> 86; 244 -> 196; 245 -> 53; 246 -> 226; 247 -> 150; 248 -> 252; 249 -> 217
        250 -> 116; 251 -> 93; 252 -> 47; 253 -> 213; 254 -> 223
        else -> 1
      }
      val mixed = seedKey xor salt
      // Two running keys, one for even positions and one for odd, come from the low and high bytes
      // of seedKey XOR salt, less the offset, and wrap into 0..255. Example: a low byte of 10 with
      // an offset of 20 gives -10, so even becomes 246.
      var even = (mixed and 0xff) - offset
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) {
        odd += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // After each use, the key is rotated right by three bits within one byte and mixed with
          // the char just decoded, so every key depends on all earlier output at that parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same index return the cached string without decoding again.
      stringCache[index] = decoded
      return decoded
    }
  }
}
