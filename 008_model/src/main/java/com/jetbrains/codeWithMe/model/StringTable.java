package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Table of class literals and decoded strings. For the primitive class entries, the
 * matching slot of names holds a decoded string alongside the class.
 * Holds a static Object array indexed by slot number. populateCache fills slots 2263 to 4517 in
 * ascending order and touches no other slot. Each slot gets the result of decodeString for a fixed
 * pair of arguments.
 * Holds three static arrays. Entries of cache sit at fixed slot numbers written in code, so moving
 * an assignment to another slot changes what that index holds.
 * Each entry is resolved lazily from names at the same index, and the result is stored back in
 * cache.
 * Helpers that pack values into arrays, and the routine that decodes and caches an entry of the string table.
 */
public class StringTable {
    /**
     * Shared table that initTables fills. Being static final, the array reference is set exactly
     * once, while the class initializes. Its slots can still be written afterwards. Most slots hold
     * a String from decodeString. Indexes 2, 6, 7, 15, 452, 801 and 1185 hold the Class object of a
     * primitive type instead. Code that casts cache[i] to String throws ClassCastException at those
     * seven indexes.
     * The field is final with no initializer, so a static initializer must assign it exactly once.
     * It must hold an array of length at least 4518 before populateCache runs, since the highest
     * slot written there is 4517.
     * fillStringTable fills 1034 slots, 4518 through 5551 inclusive, so the array must be at
     * least 5552 long. It must also be allocated before fillStringTable runs, or the first write
     * throws NullPointerException.
     * Resolved classes, fields and methods replace their descriptor entries here.
     */
    private static final Object[] cache;
    /**
     * Companion to cache, indexed the same way. initTables writes it only at the seven indexes where
     * cache holds a primitive class: 2, 6, 7, 15, 452, 801 and 1185. It writes no other slot of
     * names. The highest index written is 1185, so this array must have at least 1186 slots.
     * This field is also final with no initializer, so a static initializer must assign it exactly
     * once.
     * Indexed like cache. It holds the class name or member descriptor for each slot and is read
     * only while that slot is still a String.
     */
    private static final String[] names;
    private static final String[] memberNames;
    /**
     * One slot per memberNames entry, filled lazily by decodeString. A null slot means that entry
     * has not been decoded yet, so this array must be at least as long as memberNames.
     */
    private static final String[] decodedStrings;
    // The tables are emptied: every array is empty and nothing calls initTables, populateCache or
    // fillStringTable, so the first lookup or decode throws ArrayIndexOutOfBoundsException.
    static {
        cache = new Object[0];
        names = new String[0];
        memberNames = new String[0];
        decodedStrings = new String[0];
    }

    // Finds the encoded entry selected by the key, decodes it once and keeps the result in names.
    private static int lookupString(long key, long pid) {
        // Only the low 16 bits of pid land in the top 16 bits. The whole of pid is XORed into the
        // low bits, so the same key gives a different entry and decoding under another pid.
        long data = key ^ (pid << 48 | pid);
        // The index is the top 18 bits, from 0 to 262143. It must be below the length of both
        // arrays, or the lookup throws.
        int i = (int) (data >>> 46);
        // Once an index is decoded it is returned directly, so each entry is decoded at most once.
        if (names[i] != null) return i;

        Object cached = cache[i];
        // Null or non-String entries are not decoded. names[i] stays null, so every later call
        // repeats this check.
        if (!(cached instanceof String)) return i;

        // This is a 6-bit selector taken from bits 42 to 47. Bits 46 and 47 are shared with the
        // low bits of the index. Value 63 takes the default offset.
        int code = (int) (data >>> 42 & 0x3f);
        int offset;
        switch (code) {
            case 0:
                offset = 7;
                break;
            case 1:
                offset = 29;
                break;
            case 2:
                offset = 40;
                break;
            case 3:
                offset = 51;
                break;
            case 4:
                offset = 5;
                break;
            case 5:
                offset = 2;
                break;
            case 6:
                offset = 48;
                break;
            case 7:
                offset = 55;
                break;
            case 8:
                offset = 46;
                break;
            case 9:
                offset = 9;
                break;
            case 10:
                offset = 63;
                break;
            case 11:
                offset = 42;
                break;
            case 12:
                offset = 4;
                break;
            case 13:
                offset = 43;
                break;
            case 14:
                offset = 49;
                break;
            case 15:
                offset = 53;
                break;
            case 16:
                offset = 60;
                break;
            case 17:
                offset = 1;
                break;
            case 18:
                offset = 0;
                break;
            case 19:
                offset = 27;
                break;
            case 20:
                offset = 24;
                break;
            case 21:
                offset = 3;
                break;
            case 22:
                offset = 56;
                break;
            case 23:
                offset = 33;
                break;
            case 24:
                offset = 54;
                break;
            case 25:
                offset = 13;
                break;
            case 26:
                offset = 10;
                break;
            case 27:
                offset = 26;
                break;
            case 28:
                offset = 59;
                break;
            case 29:
                offset = 45;
                break;
            case 30:
                offset = 30;
                break;
            case 31:
                offset = 47;
                break;
            case 32:
                offset = 8;
                break;
            case 33:
                offset = 23;
                break;
            case 34:
                offset = 14;
                break;
            case 35:
                offset = 25;
                break;
            case 36:
                offset = 15;
                break;
            case 37:
                offset = 57;
                break;
            case 38:
                offset = 22;
                break;
            case 39:
                offset = 19;
                break;
            case 40:
                offset = 39;
                break;
            case 41:
                offset = 52;
                break;
            case 42:
                offset = 31;
                break;
            case 43:
                offset = 21;
                break;
            case 44:
                offset = 41;
                break;
            case 45:
                offset = 36;
                break;
            case 46:
                offset = 34;
                break;
            case 47:
                offset = 12;
                break;
            case 48:
                offset = 28;
                break;
            case 49:
                offset = 32;
                break;
            case 50:
                offset = 61;
                break;
            case 51:
                offset = 58;
                break;
            case 52:
                offset = 37;
                break;
            case 53:
                offset = 18;
                break;
            case 54:
                offset = 62;
                break;
            case 55:
                offset = 35;
                break;
            case 56:
                offset = 38;
                break;
            case 57:
                offset = 50;
                break;
            case 58:
                offset = 17;
                break;
            case 59:
                offset = 20;
                break;
            case 60:
                offset = 44;
                break;
            case 61:
                offset = 6;
                break;
            case 62:
                offset = 16;
                break;
            default:
                offset = 11;
                break;
        }

        // Six 7-bit fields come from the low 42 bits, the first from bits 35 to 41. Each has
        // offset subtracted modulo 128, for example 3 - 7 = -4, which becomes 124.
        int[] keyBytes = new int[6];
        for (int o = 0; o < keyBytes.length; ++o) {
            int w = (int) (data >>> 7 * (keyBytes.length - 1 - o) & 127) - offset;
            if (w < 0) w += 128;
            keyBytes[o] = w;
        }
        String raw = (String) cached;
        char[] chars = raw.toCharArray();

        // The key repeats every six chars. A zero key byte stops decoding, and all later chars
        // stay as stored.
        for (int m = 0; m < chars.length; ++m) {
            int p = keyBytes[m % keyBytes.length];
            if (p == 0) {
                break;
            }

            // Key bytes are below 128, so only the low 7 bits of a char change.
            chars[m] ^= p;
        }

        names[i] = new String(chars);
        return i;
    }

  /**
   * Fills cache slots 0 through 2262 without a gap, so cache must have at least 2263 slots. A
   * shorter array throws ArrayIndexOutOfBoundsException at the first out-of-range write. Every
   * slot before that point keeps its new value, and every slot after it keeps whatever it held
   * before. The same applies if a decodeString call throws partway through. Each index is written
   * once, and no statement reads a slot another statement wrote. In every call here, including the
   * ones that fill names, the first argument equals the target index XOR 4996: index 0 gives 4996,
   * index 4 gives 4992, index 128 gives 4868. Keep this relation when adding or moving an entry.
   * Every second argument lies within the signed 16-bit range, -32768 to 32767.
   */
  private static void initTables() {
// Index 0 XOR 4996 is 4996, so slot 0 pairs with first argument 4996.
cache[0] = decodeString(4996, -32519);
cache[1] = decodeString(4997, -19380);
// First primitive entry. The Class goes into cache and the decoded string goes into names at the
// same index. The first argument of that names call still follows the index XOR 4996 rule: 2 XOR
// 4996 is 4998.
cache[2] = Boolean.TYPE;
// Written only because cache[2] holds a Class rather than a String. 2 XOR 4996 gives 4998.
names[2] = decodeString(4998, -30879);
cache[3] = decodeString(4999, -26536);
// The XOR with 4996 swaps the low groups of four: indexes 4 to 7 use 4992 to 4995, and indexes 0
// to 3 use 4996 to 4999. The first arguments inside each block of eight are therefore not in
// ascending order.
cache[4] = decodeString(4992, 4639);
cache[5] = decodeString(4993, 2117);
// Primitive entry. cache[6] holds the Class and names[6] holds the string, from 6 XOR 4996 = 4994.
cache[6] = Void.TYPE;
names[6] = decodeString(4994, 27367);
// Primitive entry. cache[7] holds the Class and names[7] holds the string, from 7 XOR 4996 = 4995.
cache[7] = Long.TYPE;
names[7] = decodeString(4995, -8163);
// Index 8 XOR 4996 gives 5004. The pattern of swapped halves repeats in each block of eight
// indexes.
cache[8] = decodeString(5004, -4572);
cache[9] = decodeString(5005, 26741);
cache[10] = decodeString(5006, 3825);
cache[11] = decodeString(5007, -31800);
cache[12] = decodeString(5000, -30198);
cache[13] = decodeString(5001, 3783);
cache[14] = decodeString(5002, 22912);
// Primitive entry. cache[15] holds the Class and names[15] holds the string, from 15 XOR 4996 =
// 5003.
cache[15] = Integer.TYPE;
// names[15] gets the decoded string because cache[15] is taken by the Class.
names[15] = decodeString(5003, -20555);
cache[16] = decodeString(5012, 1302);
cache[17] = decodeString(5013, -14501);
cache[18] = decodeString(5014, -28949);
cache[19] = decodeString(5015, 23561);
cache[20] = decodeString(5008, 7806);
cache[21] = decodeString(5009, 6524);
cache[22] = decodeString(5010, -28833);
cache[23] = decodeString(5011, 24524);
cache[24] = decodeString(5020, -21604);
cache[25] = decodeString(5021, 23932);
cache[26] = decodeString(5022, 10657);
cache[27] = decodeString(5023, -29799);
cache[28] = decodeString(5016, 5253);
cache[29] = decodeString(5017, -1608);
cache[30] = decodeString(5018, -7027);
cache[31] = decodeString(5019, 30413);
cache[32] = decodeString(5028, -5351);
cache[33] = decodeString(5029, -32577);
cache[34] = decodeString(5030, 23493);
cache[35] = decodeString(5031, -21300);
cache[36] = decodeString(5024, 23905);
cache[37] = decodeString(5025, 6326);
cache[38] = decodeString(5026, -5880);
cache[39] = decodeString(5027, 15108);
cache[40] = decodeString(5036, -24320);
cache[41] = decodeString(5037, 7306);
cache[42] = decodeString(5038, -10793);
cache[43] = decodeString(5039, 11514);
cache[44] = decodeString(5032, -14957);
cache[45] = decodeString(5033, 10766);
cache[46] = decodeString(5034, 18857);
cache[47] = decodeString(5035, -29225);
cache[48] = decodeString(5044, -13095);
cache[49] = decodeString(5045, -7660);
cache[50] = decodeString(5046, 12729);
cache[51] = decodeString(5047, 28381);
cache[52] = decodeString(5040, 9645);
cache[53] = decodeString(5041, -15598);
cache[54] = decodeString(5042, 30625);
cache[55] = decodeString(5043, -21265);
cache[56] = decodeString(5052, 6512);
cache[57] = decodeString(5053, 27469);
cache[58] = decodeString(5054, -18728);
cache[59] = decodeString(5055, 9144);
cache[60] = decodeString(5048, 20739);
cache[61] = decodeString(5049, 10634);
cache[62] = decodeString(5050, -10909);
cache[63] = decodeString(5051, 10169);
cache[64] = decodeString(5060, -16895);
cache[65] = decodeString(5061, 6737);
cache[66] = decodeString(5062, -16490);
cache[67] = decodeString(5063, 28543);
cache[68] = decodeString(5056, 10534);
cache[69] = decodeString(5057, 20676);
cache[70] = decodeString(5058, 29094);
cache[71] = decodeString(5059, -16253);
cache[72] = decodeString(5068, 31548);
cache[73] = decodeString(5069, -5765);
cache[74] = decodeString(5070, -31531);
cache[75] = decodeString(5071, 29833);
cache[76] = decodeString(5064, -17324);
cache[77] = decodeString(5065, 31320);
cache[78] = decodeString(5066, 17716);
cache[79] = decodeString(5067, -2311);
cache[80] = decodeString(5076, -5356);
cache[81] = decodeString(5077, 20580);
cache[82] = decodeString(5078, -29664);
cache[83] = decodeString(5079, 17233);
cache[84] = decodeString(5072, -18283);
cache[85] = decodeString(5073, 5473);
cache[86] = decodeString(5074, -2554);
cache[87] = decodeString(5075, -5883);
cache[88] = decodeString(5084, 31397);
cache[89] = decodeString(5085, -13508);
cache[90] = decodeString(5086, 27417);
cache[91] = decodeString(5087, -19491);
cache[92] = decodeString(5080, -15495);
cache[93] = decodeString(5081, 4188);
cache[94] = decodeString(5082, 11642);
cache[95] = decodeString(5083, 20015);
cache[96] = decodeString(5092, -8986);
cache[97] = decodeString(5093, 13020);
cache[98] = decodeString(5094, 25097);
cache[99] = decodeString(5095, -12309);
cache[100] = decodeString(5088, 11358);
cache[101] = decodeString(5089, -26747);
cache[102] = decodeString(5090, 14320);
cache[103] = decodeString(5091, -29279);
cache[104] = decodeString(5100, 23655);
cache[105] = decodeString(5101, -14541);
cache[106] = decodeString(5102, -28597);
cache[107] = decodeString(5103, 26224);
cache[108] = decodeString(5096, -20429);
cache[109] = decodeString(5097, 17146);
cache[110] = decodeString(5098, 29194);
cache[111] = decodeString(5099, 13938);
cache[112] = decodeString(5108, 23135);
cache[113] = decodeString(5109, -1667);
cache[114] = decodeString(5110, 31638);
cache[115] = decodeString(5111, 4453);
cache[116] = decodeString(5104, 22369);
cache[117] = decodeString(5105, -25004);
cache[118] = decodeString(5106, -16072);
cache[119] = decodeString(5107, -12437);
cache[120] = decodeString(5116, 27970);
cache[121] = decodeString(5117, 24130);
cache[122] = decodeString(5118, 822);
cache[123] = decodeString(5119, -6676);
cache[124] = decodeString(5112, -21195);
cache[125] = decodeString(5113, 13333);
cache[126] = decodeString(5114, 20696);
cache[127] = decodeString(5115, -30975);
// At index 128 the XOR flips a higher bit, so the first argument drops from 5115 to 4868 (128 XOR
// 4996). The same relation still holds; only the numbers jump.
cache[128] = decodeString(4868, 12544);
cache[129] = decodeString(4869, -10846);
cache[130] = decodeString(4870, -22162);
cache[131] = decodeString(4871, -23489);
cache[132] = decodeString(4864, -26433);
cache[133] = decodeString(4865, 8650);
cache[134] = decodeString(4866, 17081);
cache[135] = decodeString(4867, -31569);
cache[136] = decodeString(4876, -2620);
cache[137] = decodeString(4877, 5545);
cache[138] = decodeString(4878, 24376);
cache[139] = decodeString(4879, -30321);
cache[140] = decodeString(4872, -7336);
cache[141] = decodeString(4873, -14440);
cache[142] = decodeString(4874, 31287);
cache[143] = decodeString(4875, -31108);
cache[144] = decodeString(4884, -486);
cache[145] = decodeString(4885, 15318);
cache[146] = decodeString(4886, -16767);
cache[147] = decodeString(4887, 23541);
cache[148] = decodeString(4880, 14641);
cache[149] = decodeString(4881, -30936);
cache[150] = decodeString(4882, -4396);
cache[151] = decodeString(4883, -2772);
cache[152] = decodeString(4892, -9598);
cache[153] = decodeString(4893, 27457);
cache[154] = decodeString(4894, -6611);
cache[155] = decodeString(4895, -28108);
cache[156] = decodeString(4888, 24801);
cache[157] = decodeString(4889, 833);
cache[158] = decodeString(4890, 3695);
cache[159] = decodeString(4891, -29840);
cache[160] = decodeString(4900, 22588);
cache[161] = decodeString(4901, 4538);
cache[162] = decodeString(4902, -21818);
cache[163] = decodeString(4903, -23529);
cache[164] = decodeString(4896, -32681);
cache[165] = decodeString(4897, -11183);
cache[166] = decodeString(4898, -2910);
cache[167] = decodeString(4899, -13913);
cache[168] = decodeString(4908, 2007);
cache[169] = decodeString(4909, 3411);
cache[170] = decodeString(4910, 21283);
cache[171] = decodeString(4911, 26160);
cache[172] = decodeString(4904, -14138);
cache[173] = decodeString(4905, -22644);
cache[174] = decodeString(4906, -16873);
cache[175] = decodeString(4907, 21380);
cache[176] = decodeString(4916, 26557);
cache[177] = decodeString(4917, -20188);
cache[178] = decodeString(4918, -3251);
cache[179] = decodeString(4919, 32642);
cache[180] = decodeString(4912, 24801);
cache[181] = decodeString(4913, -23356);
cache[182] = decodeString(4914, -7304);
cache[183] = decodeString(4915, -4207);
cache[184] = decodeString(4924, 31519);
cache[185] = decodeString(4925, -17774);
cache[186] = decodeString(4926, -21502);
cache[187] = decodeString(4927, -8936);
cache[188] = decodeString(4920, 12910);
cache[189] = decodeString(4921, -5206);
cache[190] = decodeString(4922, -11843);
cache[191] = decodeString(4923, -18080);
cache[192] = decodeString(4932, -12428);
cache[193] = decodeString(4933, 8405);
cache[194] = decodeString(4934, -28231);
cache[195] = decodeString(4935, 8955);
cache[196] = decodeString(4928, 17187);
cache[197] = decodeString(4929, -26641);
cache[198] = decodeString(4930, 3828);
cache[199] = decodeString(4931, -15593);
cache[200] = decodeString(4940, 28851);
cache[201] = decodeString(4941, 3407);
cache[202] = decodeString(4942, 3642);
cache[203] = decodeString(4943, -13502);
cache[204] = decodeString(4936, 700);
cache[205] = decodeString(4937, -23364);
cache[206] = decodeString(4938, 24409);
cache[207] = decodeString(4939, -25670);
cache[208] = decodeString(4948, -15030);
cache[209] = decodeString(4949, -6855);
cache[210] = decodeString(4950, -8750);
cache[211] = decodeString(4951, 18447);
cache[212] = decodeString(4944, 24173);
cache[213] = decodeString(4945, 20987);
cache[214] = decodeString(4946, 30769);
cache[215] = decodeString(4947, 29849);
cache[216] = decodeString(4956, -16635);
cache[217] = decodeString(4957, -32165);
cache[218] = decodeString(4958, -18511);
cache[219] = decodeString(4959, -27145);
cache[220] = decodeString(4952, -26862);
cache[221] = decodeString(4953, -27092);
cache[222] = decodeString(4954, -13963);
cache[223] = decodeString(4955, 26701);
cache[224] = decodeString(4964, -6037);
cache[225] = decodeString(4965, 25852);
cache[226] = decodeString(4966, -22206);
cache[227] = decodeString(4967, 5420);
cache[228] = decodeString(4960, -9086);
cache[229] = decodeString(4961, 21338);
cache[230] = decodeString(4962, -22982);
cache[231] = decodeString(4963, 11780);
cache[232] = decodeString(4972, -32609);
cache[233] = decodeString(4973, -20876);
cache[234] = decodeString(4974, 18680);
cache[235] = decodeString(4975, 18662);
cache[236] = decodeString(4968, 29753);
cache[237] = decodeString(4969, -26713);
cache[238] = decodeString(4970, -7788);
cache[239] = decodeString(4971, 2881);
cache[240] = decodeString(4980, -32640);
cache[241] = decodeString(4981, 25678);
cache[242] = decodeString(4982, 2313);
cache[243] = decodeString(4983, 8076);
cache[244] = decodeString(4976, -27682);
cache[245] = decodeString(4977, 26819);
cache[246] = decodeString(4978, 29229);
cache[247] = decodeString(4979, 4637);
cache[248] = decodeString(4988, -18164);
cache[249] = decodeString(4989, 14300);
cache[250] = decodeString(4990, -21495);
cache[251] = decodeString(4991, -24311);
cache[252] = decodeString(4984, 4895);
cache[253] = decodeString(4985, 4205);
cache[254] = decodeString(4986, 3606);
cache[255] = decodeString(4987, -25973);
// At index 256, 256 XOR 4996 gives 4740. The first arguments keep falling by 128 for each new
// block of 128 indexes, until index 1023.
cache[256] = decodeString(4740, 16465);
cache[257] = decodeString(4741, 19998);
cache[258] = decodeString(4742, 24639);
cache[259] = decodeString(4743, -5589);
cache[260] = decodeString(4736, 26083);
cache[261] = decodeString(4737, -4105);
cache[262] = decodeString(4738, -4407);
cache[263] = decodeString(4739, -10344);
cache[264] = decodeString(4748, -23285);
cache[265] = decodeString(4749, 1417);
cache[266] = decodeString(4750, -5340);
cache[267] = decodeString(4751, 8281);
cache[268] = decodeString(4744, -29779);
cache[269] = decodeString(4745, -21850);
cache[270] = decodeString(4746, -2281);
cache[271] = decodeString(4747, 15768);
cache[272] = decodeString(4756, -12059);
cache[273] = decodeString(4757, -10934);
cache[274] = decodeString(4758, 1380);
cache[275] = decodeString(4759, 3868);
cache[276] = decodeString(4752, 192);
cache[277] = decodeString(4753, -22547);
cache[278] = decodeString(4754, 21175);
cache[279] = decodeString(4755, 3071);
cache[280] = decodeString(4764, 17375);
cache[281] = decodeString(4765, -27168);
cache[282] = decodeString(4766, -29678);
cache[283] = decodeString(4767, 28250);
cache[284] = decodeString(4760, 9438);
cache[285] = decodeString(4761, -22196);
cache[286] = decodeString(4762, 26669);
cache[287] = decodeString(4763, 9);
cache[288] = decodeString(4772, 2579);
cache[289] = decodeString(4773, -20713);
cache[290] = decodeString(4774, -7499);
cache[291] = decodeString(4775, -11561);
cache[292] = decodeString(4768, -27023);
cache[293] = decodeString(4769, -4276);
cache[294] = decodeString(4770, -8927);
cache[295] = decodeString(4771, 8054);
cache[296] = decodeString(4780, 22981);
cache[297] = decodeString(4781, 30977);
cache[298] = decodeString(4782, 2462);
cache[299] = decodeString(4783, -32470);
cache[300] = decodeString(4776, -23105);
cache[301] = decodeString(4777, 31017);
cache[302] = decodeString(4778, 2912);
cache[303] = decodeString(4779, 22359);
cache[304] = decodeString(4788, -31700);
cache[305] = decodeString(4789, -27257);
cache[306] = decodeString(4790, -3216);
cache[307] = decodeString(4791, -23495);
cache[308] = decodeString(4784, -28640);
cache[309] = decodeString(4785, -22923);
cache[310] = decodeString(4786, -10234);
cache[311] = decodeString(4787, -15355);
cache[312] = decodeString(4796, 3024);
cache[313] = decodeString(4797, -17070);
cache[314] = decodeString(4798, 10467);
cache[315] = decodeString(4799, 22445);
cache[316] = decodeString(4792, -21289);
cache[317] = decodeString(4793, 30710);
cache[318] = decodeString(4794, 17615);
cache[319] = decodeString(4795, -4145);
cache[320] = decodeString(4804, -32301);
cache[321] = decodeString(4805, 31002);
cache[322] = decodeString(4806, 14459);
cache[323] = decodeString(4807, 16802);
cache[324] = decodeString(4800, 26842);
cache[325] = decodeString(4801, -31264);
cache[326] = decodeString(4802, -25325);
cache[327] = decodeString(4803, -17046);
cache[328] = decodeString(4812, 21096);
cache[329] = decodeString(4813, -17429);
cache[330] = decodeString(4814, 32724);
cache[331] = decodeString(4815, -7519);
cache[332] = decodeString(4808, -10361);
cache[333] = decodeString(4809, -15763);
cache[334] = decodeString(4810, 20780);
cache[335] = decodeString(4811, 15233);
cache[336] = decodeString(4820, -2653);
cache[337] = decodeString(4821, -167);
cache[338] = decodeString(4822, 12965);
cache[339] = decodeString(4823, -32634);
cache[340] = decodeString(4816, 20060);
cache[341] = decodeString(4817, -11835);
cache[342] = decodeString(4818, -1961);
cache[343] = decodeString(4819, 31466);
cache[344] = decodeString(4828, -4863);
cache[345] = decodeString(4829, -1688);
cache[346] = decodeString(4830, -18808);
cache[347] = decodeString(4831, 21682);
cache[348] = decodeString(4824, 24887);
cache[349] = decodeString(4825, 6717);
cache[350] = decodeString(4826, -30258);
cache[351] = decodeString(4827, 27570);
cache[352] = decodeString(4836, 17236);
cache[353] = decodeString(4837, 31534);
cache[354] = decodeString(4838, -12705);
cache[355] = decodeString(4839, -7863);
cache[356] = decodeString(4832, -16350);
cache[357] = decodeString(4833, 28142);
cache[358] = decodeString(4834, 8724);
cache[359] = decodeString(4835, -8349);
cache[360] = decodeString(4844, -9447);
cache[361] = decodeString(4845, -13852);
cache[362] = decodeString(4846, -4963);
cache[363] = decodeString(4847, 15350);
cache[364] = decodeString(4840, 4117);
cache[365] = decodeString(4841, 25494);
cache[366] = decodeString(4842, -31695);
cache[367] = decodeString(4843, -28758);
cache[368] = decodeString(4852, -28346);
cache[369] = decodeString(4853, -13165);
cache[370] = decodeString(4854, 14156);
cache[371] = decodeString(4855, -14467);
cache[372] = decodeString(4848, 15280);
cache[373] = decodeString(4849, 18407);
cache[374] = decodeString(4850, 4716);
cache[375] = decodeString(4851, 13749);
cache[376] = decodeString(4860, -22818);
cache[377] = decodeString(4861, -15314);
cache[378] = decodeString(4862, 12225);
cache[379] = decodeString(4863, -1408);
cache[380] = decodeString(4856, -14162);
cache[381] = decodeString(4857, -16601);
cache[382] = decodeString(4858, -13697);
cache[383] = decodeString(4859, 22059);
// At index 384, 384 XOR 4996 gives 4612.
cache[384] = decodeString(4612, -7798);
cache[385] = decodeString(4613, 22978);
cache[386] = decodeString(4614, 13179);
cache[387] = decodeString(4615, 1802);
cache[388] = decodeString(4608, 22973);
cache[389] = decodeString(4609, 21132);
cache[390] = decodeString(4610, 31040);
cache[391] = decodeString(4611, 23435);
cache[392] = decodeString(4620, -17513);
cache[393] = decodeString(4621, 18532);
cache[394] = decodeString(4622, 10361);
cache[395] = decodeString(4623, -7901);
cache[396] = decodeString(4616, -1346);
cache[397] = decodeString(4617, -9160);
cache[398] = decodeString(4618, -3044);
cache[399] = decodeString(4619, -20466);
cache[400] = decodeString(4628, 21972);
cache[401] = decodeString(4629, 16107);
cache[402] = decodeString(4630, 17746);
cache[403] = decodeString(4631, -18105);
cache[404] = decodeString(4624, 23519);
cache[405] = decodeString(4625, 20816);
cache[406] = decodeString(4626, -20869);
cache[407] = decodeString(4627, 23209);
cache[408] = decodeString(4636, 3357);
cache[409] = decodeString(4637, 19552);
cache[410] = decodeString(4638, -7702);
cache[411] = decodeString(4639, -10894);
cache[412] = decodeString(4632, 13392);
cache[413] = decodeString(4633, -30998);
cache[414] = decodeString(4634, 30543);
cache[415] = decodeString(4635, 20424);
cache[416] = decodeString(4644, -29608);
cache[417] = decodeString(4645, -31638);
cache[418] = decodeString(4646, -581);
cache[419] = decodeString(4647, -26554);
cache[420] = decodeString(4640, 497);
cache[421] = decodeString(4641, -31928);
cache[422] = decodeString(4642, -3518);
cache[423] = decodeString(4643, -16593);
cache[424] = decodeString(4652, 8841);
cache[425] = decodeString(4653, 15461);
cache[426] = decodeString(4654, 30129);
cache[427] = decodeString(4655, 28637);
cache[428] = decodeString(4648, 3474);
cache[429] = decodeString(4649, -6393);
cache[430] = decodeString(4650, 21087);
cache[431] = decodeString(4651, -31356);
cache[432] = decodeString(4660, -2972);
cache[433] = decodeString(4661, -2055);
cache[434] = decodeString(4662, 19271);
cache[435] = decodeString(4663, -2228);
cache[436] = decodeString(4656, -16399);
cache[437] = decodeString(4657, 5088);
cache[438] = decodeString(4658, -30863);
cache[439] = decodeString(4659, -1291);
cache[440] = decodeString(4668, 12969);
cache[441] = decodeString(4669, -26596);
cache[442] = decodeString(4670, -29586);
cache[443] = decodeString(4671, 25773);
cache[444] = decodeString(4664, 1992);
cache[445] = decodeString(4665, 24405);
cache[446] = decodeString(4666, -21993);
cache[447] = decodeString(4667, 31396);
cache[448] = decodeString(4676, 25061);
cache[449] = decodeString(4677, -3269);
cache[450] = decodeString(4678, -4469);
cache[451] = decodeString(4679, 16004);
// Primitive entry in the middle of the string run. cache[452] holds the Class and names[452] holds
// the string. 452 XOR 4996 gives 4672.
cache[452] = Character.TYPE;
// The only names write between index 16 and index 800, so names has no other filled slot in that
// range.
names[452] = decodeString(4672, -28432);
cache[453] = decodeString(4673, -4130);
cache[454] = decodeString(4674, 21563);
cache[455] = decodeString(4675, -11989);
cache[456] = decodeString(4684, -8468);
cache[457] = decodeString(4685, -19976);
cache[458] = decodeString(4686, 7094);
cache[459] = decodeString(4687, 4058);
cache[460] = decodeString(4680, 4172);
cache[461] = decodeString(4681, -6831);
cache[462] = decodeString(4682, 10911);
cache[463] = decodeString(4683, 12623);
cache[464] = decodeString(4692, 5703);
cache[465] = decodeString(4693, -2449);
cache[466] = decodeString(4694, 15298);
cache[467] = decodeString(4695, -11850);
cache[468] = decodeString(4688, 6502);
cache[469] = decodeString(4689, -16285);
cache[470] = decodeString(4690, 25356);
cache[471] = decodeString(4691, -445);
cache[472] = decodeString(4700, 23655);
cache[473] = decodeString(4701, -1877);
cache[474] = decodeString(4702, 22038);
cache[475] = decodeString(4703, -20953);
cache[476] = decodeString(4696, -23240);
cache[477] = decodeString(4697, 8834);
cache[478] = decodeString(4698, 9611);
cache[479] = decodeString(4699, 22228);
cache[480] = decodeString(4708, -27452);
cache[481] = decodeString(4709, -10442);
cache[482] = decodeString(4710, -27610);
cache[483] = decodeString(4711, 6606);
cache[484] = decodeString(4704, 17513);
cache[485] = decodeString(4705, 22090);
cache[486] = decodeString(4706, -6771);
cache[487] = decodeString(4707, 26525);
cache[488] = decodeString(4716, 6697);
cache[489] = decodeString(4717, 2963);
cache[490] = decodeString(4718, -7806);
cache[491] = decodeString(4719, 26293);
cache[492] = decodeString(4712, 6071);
cache[493] = decodeString(4713, 28576);
cache[494] = decodeString(4714, -18560);
cache[495] = decodeString(4715, 31147);
cache[496] = decodeString(4724, -25151);
cache[497] = decodeString(4725, -23469);
cache[498] = decodeString(4726, 15287);
cache[499] = decodeString(4727, -5028);
cache[500] = decodeString(4720, -16146);
cache[501] = decodeString(4721, 11386);
cache[502] = decodeString(4722, -10037);
cache[503] = decodeString(4723, -8751);
cache[504] = decodeString(4732, 26458);
cache[505] = decodeString(4733, -3087);
cache[506] = decodeString(4734, 19430);
cache[507] = decodeString(4735, 19771);
cache[508] = decodeString(4728, 9153);
cache[509] = decodeString(4729, -11878);
cache[510] = decodeString(4730, -1956);
cache[511] = decodeString(4731, -3262);
// At index 512, 512 XOR 4996 gives 4484.
cache[512] = decodeString(4484, -15265);
cache[513] = decodeString(4485, 27081);
cache[514] = decodeString(4486, -30375);
cache[515] = decodeString(4487, -13167);
cache[516] = decodeString(4480, -2595);
cache[517] = decodeString(4481, -26660);
cache[518] = decodeString(4482, 3889);
cache[519] = decodeString(4483, -1449);
cache[520] = decodeString(4492, -6183);
cache[521] = decodeString(4493, -7212);
cache[522] = decodeString(4494, 31961);
cache[523] = decodeString(4495, -15314);
cache[524] = decodeString(4488, 21227);
cache[525] = decodeString(4489, -11956);
cache[526] = decodeString(4490, -10345);
cache[527] = decodeString(4491, 4403);
cache[528] = decodeString(4500, -3862);
cache[529] = decodeString(4501, -18415);
cache[530] = decodeString(4502, 10248);
cache[531] = decodeString(4503, 26412);
cache[532] = decodeString(4496, -27154);
cache[533] = decodeString(4497, 11597);
cache[534] = decodeString(4498, 19762);
cache[535] = decodeString(4499, -8689);
cache[536] = decodeString(4508, -32464);
cache[537] = decodeString(4509, -15790);
cache[538] = decodeString(4510, 9271);
cache[539] = decodeString(4511, 3275);
cache[540] = decodeString(4504, -24365);
cache[541] = decodeString(4505, -291);
cache[542] = decodeString(4506, -21543);
cache[543] = decodeString(4507, -7359);
cache[544] = decodeString(4516, -18761);
cache[545] = decodeString(4517, 22760);
cache[546] = decodeString(4518, -13954);
cache[547] = decodeString(4519, 31063);
cache[548] = decodeString(4512, 6089);
cache[549] = decodeString(4513, -26886);
cache[550] = decodeString(4514, 14404);
cache[551] = decodeString(4515, -12308);
cache[552] = decodeString(4524, 23356);
cache[553] = decodeString(4525, 18612);
cache[554] = decodeString(4526, -4729);
cache[555] = decodeString(4527, -29823);
cache[556] = decodeString(4520, -18351);
cache[557] = decodeString(4521, 27364);
cache[558] = decodeString(4522, -3771);
cache[559] = decodeString(4523, 12446);
cache[560] = decodeString(4532, 10081);
cache[561] = decodeString(4533, -12214);
cache[562] = decodeString(4534, 11838);
cache[563] = decodeString(4535, 15563);
cache[564] = decodeString(4528, -7668);
cache[565] = decodeString(4529, 23186);
cache[566] = decodeString(4530, 30593);
cache[567] = decodeString(4531, 26188);
cache[568] = decodeString(4540, 27206);
cache[569] = decodeString(4541, -1585);
cache[570] = decodeString(4542, 6626);
cache[571] = decodeString(4543, -19835);
cache[572] = decodeString(4536, -11877);
cache[573] = decodeString(4537, -1964);
cache[574] = decodeString(4538, -31308);
cache[575] = decodeString(4539, 31336);
cache[576] = decodeString(4548, -20286);
cache[577] = decodeString(4549, 30830);
cache[578] = decodeString(4550, 17318);
cache[579] = decodeString(4551, 10981);
cache[580] = decodeString(4544, -4084);
cache[581] = decodeString(4545, -5995);
cache[582] = decodeString(4546, -20293);
cache[583] = decodeString(4547, -2925);
cache[584] = decodeString(4556, -2092);
cache[585] = decodeString(4557, 9184);
cache[586] = decodeString(4558, 24074);
cache[587] = decodeString(4559, 14207);
cache[588] = decodeString(4552, -21050);
cache[589] = decodeString(4553, -26578);
cache[590] = decodeString(4554, -8297);
cache[591] = decodeString(4555, 11636);
cache[592] = decodeString(4564, 15875);
cache[593] = decodeString(4565, -7055);
cache[594] = decodeString(4566, 10754);
cache[595] = decodeString(4567, -25554);
cache[596] = decodeString(4560, -2960);
cache[597] = decodeString(4561, -18536);
cache[598] = decodeString(4562, -12455);
cache[599] = decodeString(4563, 13662);
cache[600] = decodeString(4572, -20301);
cache[601] = decodeString(4573, 13336);
cache[602] = decodeString(4574, 28208);
cache[603] = decodeString(4575, 4987);
cache[604] = decodeString(4568, -4639);
cache[605] = decodeString(4569, 28170);
cache[606] = decodeString(4570, -31119);
cache[607] = decodeString(4571, 1136);
cache[608] = decodeString(4580, -22614);
cache[609] = decodeString(4581, 11841);
cache[610] = decodeString(4582, -28443);
cache[611] = decodeString(4583, 29610);
cache[612] = decodeString(4576, 114);
cache[613] = decodeString(4577, 6977);
cache[614] = decodeString(4578, 21172);
cache[615] = decodeString(4579, -8552);
cache[616] = decodeString(4588, 14424);
cache[617] = decodeString(4589, 17850);
cache[618] = decodeString(4590, -947);
cache[619] = decodeString(4591, -477);
cache[620] = decodeString(4584, 17210);
cache[621] = decodeString(4585, -10407);
cache[622] = decodeString(4586, -12240);
cache[623] = decodeString(4587, 1215);
cache[624] = decodeString(4596, -16861);
cache[625] = decodeString(4597, 24606);
cache[626] = decodeString(4598, -11173);
cache[627] = decodeString(4599, -25458);
cache[628] = decodeString(4592, -29727);
cache[629] = decodeString(4593, 27204);
cache[630] = decodeString(4594, -21737);
cache[631] = decodeString(4595, -16810);
cache[632] = decodeString(4604, 16532);
cache[633] = decodeString(4605, 6422);
cache[634] = decodeString(4606, -15760);
cache[635] = decodeString(4607, 4513);
cache[636] = decodeString(4600, -458);
cache[637] = decodeString(4601, 31399);
cache[638] = decodeString(4602, 10909);
cache[639] = decodeString(4603, 16456);
// At index 640, 640 XOR 4996 gives 4356.
cache[640] = decodeString(4356, -26837);
cache[641] = decodeString(4357, 29697);
cache[642] = decodeString(4358, 22096);
cache[643] = decodeString(4359, 7726);
cache[644] = decodeString(4352, 18981);
cache[645] = decodeString(4353, 16791);
cache[646] = decodeString(4354, 22271);
cache[647] = decodeString(4355, 12825);
cache[648] = decodeString(4364, -19709);
cache[649] = decodeString(4365, 5869);
cache[650] = decodeString(4366, -9880);
cache[651] = decodeString(4367, 22307);
cache[652] = decodeString(4360, 26438);
cache[653] = decodeString(4361, -14573);
cache[654] = decodeString(4362, -289);
cache[655] = decodeString(4363, 21788);
cache[656] = decodeString(4372, 25006);
cache[657] = decodeString(4373, 9022);
cache[658] = decodeString(4374, -7947);
cache[659] = decodeString(4375, 366);
cache[660] = decodeString(4368, -9623);
cache[661] = decodeString(4369, 30232);
cache[662] = decodeString(4370, -7501);
cache[663] = decodeString(4371, -10357);
cache[664] = decodeString(4380, 9121);
cache[665] = decodeString(4381, 10002);
cache[666] = decodeString(4382, 11397);
cache[667] = decodeString(4383, -9076);
cache[668] = decodeString(4376, 9768);
cache[669] = decodeString(4377, -32035);
cache[670] = decodeString(4378, -18783);
cache[671] = decodeString(4379, 24509);
cache[672] = decodeString(4388, 32401);
cache[673] = decodeString(4389, -13656);
cache[674] = decodeString(4390, -6607);
cache[675] = decodeString(4391, -13725);
cache[676] = decodeString(4384, -17340);
cache[677] = decodeString(4385, -6149);
cache[678] = decodeString(4386, 23786);
cache[679] = decodeString(4387, -19006);
cache[680] = decodeString(4396, 6637);
cache[681] = decodeString(4397, 3816);
cache[682] = decodeString(4398, -14522);
cache[683] = decodeString(4399, 23630);
cache[684] = decodeString(4392, 8667);
cache[685] = decodeString(4393, 28378);
cache[686] = decodeString(4394, -3339);
cache[687] = decodeString(4395, -4229);
cache[688] = decodeString(4404, 23565);
cache[689] = decodeString(4405, 23574);
cache[690] = decodeString(4406, -5872);
cache[691] = decodeString(4407, -9342);
cache[692] = decodeString(4400, -3219);
cache[693] = decodeString(4401, 27717);
cache[694] = decodeString(4402, -6908);
cache[695] = decodeString(4403, -16373);
cache[696] = decodeString(4412, 18107);
cache[697] = decodeString(4413, 23008);
cache[698] = decodeString(4414, 21046);
cache[699] = decodeString(4415, -3073);
cache[700] = decodeString(4408, -7570);
cache[701] = decodeString(4409, -29088);
cache[702] = decodeString(4410, 4105);
cache[703] = decodeString(4411, 13896);
cache[704] = decodeString(4420, 10138);
cache[705] = decodeString(4421, 21597);
cache[706] = decodeString(4422, 8074);
cache[707] = decodeString(4423, -10135);
cache[708] = decodeString(4416, -2350);
cache[709] = decodeString(4417, 10624);
cache[710] = decodeString(4418, 6561);
cache[711] = decodeString(4419, -23012);
cache[712] = decodeString(4428, 24955);
cache[713] = decodeString(4429, 7723);
cache[714] = decodeString(4430, -979);
cache[715] = decodeString(4431, 28719);
cache[716] = decodeString(4424, -29546);
cache[717] = decodeString(4425, -24717);
cache[718] = decodeString(4426, -27585);
cache[719] = decodeString(4427, 21681);
cache[720] = decodeString(4436, -23839);
cache[721] = decodeString(4437, -1039);
cache[722] = decodeString(4438, -17158);
cache[723] = decodeString(4439, -29979);
cache[724] = decodeString(4432, 7079);
cache[725] = decodeString(4433, 8096);
cache[726] = decodeString(4434, -7636);
cache[727] = decodeString(4435, 19744);
cache[728] = decodeString(4444, 10589);
cache[729] = decodeString(4445, -23110);
cache[730] = decodeString(4446, -6358);
cache[731] = decodeString(4447, 5967);
cache[732] = decodeString(4440, 15102);
cache[733] = decodeString(4441, -7174);
cache[734] = decodeString(4442, -3278);
cache[735] = decodeString(4443, 11165);
cache[736] = decodeString(4452, -19975);
cache[737] = decodeString(4453, 32716);
cache[738] = decodeString(4454, -28724);
cache[739] = decodeString(4455, 29496);
cache[740] = decodeString(4448, -21449);
cache[741] = decodeString(4449, 19021);
cache[742] = decodeString(4450, -23753);
cache[743] = decodeString(4451, -26311);
cache[744] = decodeString(4460, -1063);
cache[745] = decodeString(4461, -17592);
cache[746] = decodeString(4462, 6305);
cache[747] = decodeString(4463, -16486);
cache[748] = decodeString(4456, 7558);
cache[749] = decodeString(4457, 22882);
cache[750] = decodeString(4458, -32681);
cache[751] = decodeString(4459, 7687);
cache[752] = decodeString(4468, 1721);
cache[753] = decodeString(4469, -6783);
cache[754] = decodeString(4470, -15229);
cache[755] = decodeString(4471, 21502);
cache[756] = decodeString(4464, -26458);
cache[757] = decodeString(4465, -5565);
cache[758] = decodeString(4466, -19014);
cache[759] = decodeString(4467, -30629);
cache[760] = decodeString(4476, 24554);
cache[761] = decodeString(4477, -5715);
cache[762] = decodeString(4478, -5533);
cache[763] = decodeString(4479, -24503);
cache[764] = decodeString(4472, 2377);
cache[765] = decodeString(4473, 3125);
cache[766] = decodeString(4474, 28741);
cache[767] = decodeString(4475, 32152);
// At index 768, 768 XOR 4996 gives 4228.
cache[768] = decodeString(4228, 26687);
cache[769] = decodeString(4229, 5089);
cache[770] = decodeString(4230, 26203);
cache[771] = decodeString(4231, -5405);
cache[772] = decodeString(4224, 208);
cache[773] = decodeString(4225, 24869);
cache[774] = decodeString(4226, -14160);
cache[775] = decodeString(4227, 31649);
cache[776] = decodeString(4236, 8087);
cache[777] = decodeString(4237, 19004);
cache[778] = decodeString(4238, -3340);
cache[779] = decodeString(4239, 4209);
cache[780] = decodeString(4232, -1836);
cache[781] = decodeString(4233, -27201);
cache[782] = decodeString(4234, 10947);
cache[783] = decodeString(4235, 20402);
cache[784] = decodeString(4244, -19697);
cache[785] = decodeString(4245, 28551);
cache[786] = decodeString(4246, 9794);
cache[787] = decodeString(4247, 14230);
cache[788] = decodeString(4240, -29630);
cache[789] = decodeString(4241, -213);
cache[790] = decodeString(4242, 26724);
cache[791] = decodeString(4243, -29248);
cache[792] = decodeString(4252, 15396);
cache[793] = decodeString(4253, 14930);
cache[794] = decodeString(4254, -22107);
cache[795] = decodeString(4255, 8523);
cache[796] = decodeString(4248, 11071);
cache[797] = decodeString(4249, -26201);
cache[798] = decodeString(4250, -30900);
cache[799] = decodeString(4251, -23241);
cache[800] = decodeString(4260, 9530);
// Primitive entry. cache[801] holds the Class and names[801] holds the string. 801 XOR 4996 gives
// 4261.
cache[801] = Byte.TYPE;
// Paired with cache[801], which holds a Class rather than a String.
names[801] = decodeString(4261, -7372);
cache[802] = decodeString(4262, 28202);
cache[803] = decodeString(4263, 9129);
cache[804] = decodeString(4256, 9401);
cache[805] = decodeString(4257, -27543);
cache[806] = decodeString(4258, -10614);
cache[807] = decodeString(4259, 6849);
cache[808] = decodeString(4268, 24189);
cache[809] = decodeString(4269, 17807);
cache[810] = decodeString(4270, 935);
cache[811] = decodeString(4271, -19293);
cache[812] = decodeString(4264, -15608);
cache[813] = decodeString(4265, 29564);
cache[814] = decodeString(4266, 22375);
cache[815] = decodeString(4267, -29672);
cache[816] = decodeString(4276, 18407);
cache[817] = decodeString(4277, -2653);
cache[818] = decodeString(4278, 20523);
cache[819] = decodeString(4279, -4348);
cache[820] = decodeString(4272, 8836);
cache[821] = decodeString(4273, -15653);
cache[822] = decodeString(4274, -7443);
cache[823] = decodeString(4275, 11229);
cache[824] = decodeString(4284, 3372);
cache[825] = decodeString(4285, 25279);
cache[826] = decodeString(4286, 30345);
cache[827] = decodeString(4287, 13973);
cache[828] = decodeString(4280, -18814);
cache[829] = decodeString(4281, -8122);
cache[830] = decodeString(4282, -13233);
cache[831] = decodeString(4283, 23110);
cache[832] = decodeString(4292, -15226);
cache[833] = decodeString(4293, -2342);
cache[834] = decodeString(4294, 15487);
cache[835] = decodeString(4295, -2526);
cache[836] = decodeString(4288, 1941);
cache[837] = decodeString(4289, -1581);
cache[838] = decodeString(4290, -19064);
cache[839] = decodeString(4291, -21441);
cache[840] = decodeString(4300, 4936);
cache[841] = decodeString(4301, 6680);
cache[842] = decodeString(4302, -10595);
cache[843] = decodeString(4303, -19639);
cache[844] = decodeString(4296, -15467);
cache[845] = decodeString(4297, -3544);
cache[846] = decodeString(4298, 16029);
cache[847] = decodeString(4299, -274);
cache[848] = decodeString(4308, -21956);
cache[849] = decodeString(4309, 22009);
cache[850] = decodeString(4310, -12402);
cache[851] = decodeString(4311, 13007);
cache[852] = decodeString(4304, -17556);
cache[853] = decodeString(4305, 23378);
cache[854] = decodeString(4306, -5527);
cache[855] = decodeString(4307, -4825);
cache[856] = decodeString(4316, 14191);
cache[857] = decodeString(4317, 283);
cache[858] = decodeString(4318, -12559);
cache[859] = decodeString(4319, 337);
cache[860] = decodeString(4312, 30401);
cache[861] = decodeString(4313, -6950);
cache[862] = decodeString(4314, -4015);
cache[863] = decodeString(4315, 2164);
cache[864] = decodeString(4324, 7039);
cache[865] = decodeString(4325, -26587);
cache[866] = decodeString(4326, -27143);
cache[867] = decodeString(4327, 24621);
cache[868] = decodeString(4320, 30441);
cache[869] = decodeString(4321, -32476);
cache[870] = decodeString(4322, 32006);
cache[871] = decodeString(4323, 36);
cache[872] = decodeString(4332, -9359);
cache[873] = decodeString(4333, 30015);
cache[874] = decodeString(4334, -6692);
cache[875] = decodeString(4335, 20795);
cache[876] = decodeString(4328, -3766);
cache[877] = decodeString(4329, 20062);
cache[878] = decodeString(4330, 9677);
cache[879] = decodeString(4331, 10011);
cache[880] = decodeString(4340, -29444);
cache[881] = decodeString(4341, 14765);
cache[882] = decodeString(4342, 12808);
cache[883] = decodeString(4343, 17000);
cache[884] = decodeString(4336, 16632);
cache[885] = decodeString(4337, 8883);
cache[886] = decodeString(4338, -12268);
cache[887] = decodeString(4339, 17032);
cache[888] = decodeString(4348, 11092);
cache[889] = decodeString(4349, 26340);
cache[890] = decodeString(4350, 12096);
cache[891] = decodeString(4351, 18467);
cache[892] = decodeString(4344, -8034);
cache[893] = decodeString(4345, -12272);
cache[894] = decodeString(4346, 25198);
cache[895] = decodeString(4347, -23354);
// At index 896, 896 XOR 4996 gives 4100, the smallest first argument in the method apart from
// index 900, which gives 4096.
cache[896] = decodeString(4100, -16881);
cache[897] = decodeString(4101, -6927);
cache[898] = decodeString(4102, -28615);
cache[899] = decodeString(4103, -14336);
cache[900] = decodeString(4096, -5110);
cache[901] = decodeString(4097, 22377);
cache[902] = decodeString(4098, 30389);
cache[903] = decodeString(4099, 16750);
cache[904] = decodeString(4108, 4062);
cache[905] = decodeString(4109, -12935);
cache[906] = decodeString(4110, -15475);
cache[907] = decodeString(4111, 28778);
cache[908] = decodeString(4104, -13419);
cache[909] = decodeString(4105, -30106);
cache[910] = decodeString(4106, 24161);
cache[911] = decodeString(4107, -19276);
cache[912] = decodeString(4116, -22574);
cache[913] = decodeString(4117, 15938);
cache[914] = decodeString(4118, -24518);
cache[915] = decodeString(4119, -9121);
cache[916] = decodeString(4112, -21936);
cache[917] = decodeString(4113, 4121);
cache[918] = decodeString(4114, -11013);
cache[919] = decodeString(4115, 6484);
cache[920] = decodeString(4124, -16267);
cache[921] = decodeString(4125, 6889);
cache[922] = decodeString(4126, -26830);
cache[923] = decodeString(4127, 13171);
cache[924] = decodeString(4120, -8879);
cache[925] = decodeString(4121, -25686);
cache[926] = decodeString(4122, 22363);
cache[927] = decodeString(4123, 23278);
cache[928] = decodeString(4132, 17405);
cache[929] = decodeString(4133, 12454);
cache[930] = decodeString(4134, -31105);
cache[931] = decodeString(4135, -11089);
cache[932] = decodeString(4128, -328);
cache[933] = decodeString(4129, 30282);
cache[934] = decodeString(4130, -28223);
cache[935] = decodeString(4131, 19795);
cache[936] = decodeString(4140, -32513);
cache[937] = decodeString(4141, 17948);
cache[938] = decodeString(4142, -29629);
cache[939] = decodeString(4143, -7371);
cache[940] = decodeString(4136, 31256);
cache[941] = decodeString(4137, 7923);
cache[942] = decodeString(4138, -16585);
cache[943] = decodeString(4139, 16601);
cache[944] = decodeString(4148, -8488);
cache[945] = decodeString(4149, -7251);
cache[946] = decodeString(4150, 30325);
cache[947] = decodeString(4151, -16846);
cache[948] = decodeString(4144, 32486);
cache[949] = decodeString(4145, 13129);
cache[950] = decodeString(4146, 25448);
cache[951] = decodeString(4147, 23862);
cache[952] = decodeString(4156, -6649);
cache[953] = decodeString(4157, -26241);
cache[954] = decodeString(4158, 24585);
cache[955] = decodeString(4159, -30684);
cache[956] = decodeString(4152, 26946);
cache[957] = decodeString(4153, 2323);
cache[958] = decodeString(4154, 30867);
cache[959] = decodeString(4155, 2141);
cache[960] = decodeString(4164, -30911);
cache[961] = decodeString(4165, 28256);
cache[962] = decodeString(4166, 8263);
cache[963] = decodeString(4167, 2714);
cache[964] = decodeString(4160, 26961);
cache[965] = decodeString(4161, 18322);
cache[966] = decodeString(4162, -9974);
cache[967] = decodeString(4163, 22204);
cache[968] = decodeString(4172, -8598);
cache[969] = decodeString(4173, 24058);
cache[970] = decodeString(4174, 29285);
cache[971] = decodeString(4175, 25964);
cache[972] = decodeString(4168, -24004);
cache[973] = decodeString(4169, -2566);
cache[974] = decodeString(4170, -16317);
cache[975] = decodeString(4171, 25951);
cache[976] = decodeString(4180, -522);
cache[977] = decodeString(4181, 22220);
cache[978] = decodeString(4182, -24995);
cache[979] = decodeString(4183, -26319);
cache[980] = decodeString(4176, -3077);
cache[981] = decodeString(4177, 14811);
cache[982] = decodeString(4178, 11694);
cache[983] = decodeString(4179, -17046);
cache[984] = decodeString(4188, 12098);
cache[985] = decodeString(4189, 553);
cache[986] = decodeString(4190, -16939);
cache[987] = decodeString(4191, 15684);
cache[988] = decodeString(4184, -29855);
cache[989] = decodeString(4185, 6295);
cache[990] = decodeString(4186, -18305);
cache[991] = decodeString(4187, 2977);
cache[992] = decodeString(4196, 32159);
cache[993] = decodeString(4197, -21825);
cache[994] = decodeString(4198, -147);
cache[995] = decodeString(4199, -2103);
cache[996] = decodeString(4192, 29741);
cache[997] = decodeString(4193, 26477);
cache[998] = decodeString(4194, 7916);
cache[999] = decodeString(4195, -8565);
cache[1000] = decodeString(4204, 19481);
cache[1001] = decodeString(4205, -17345);
cache[1002] = decodeString(4206, 32676);
cache[1003] = decodeString(4207, 3117);
cache[1004] = decodeString(4200, 20016);
cache[1005] = decodeString(4201, 8998);
cache[1006] = decodeString(4202, -26731);
cache[1007] = decodeString(4203, -27590);
cache[1008] = decodeString(4212, -14104);
cache[1009] = decodeString(4213, 17395);
cache[1010] = decodeString(4214, 14326);
cache[1011] = decodeString(4215, 378);
cache[1012] = decodeString(4208, 28290);
cache[1013] = decodeString(4209, 29035);
cache[1014] = decodeString(4210, 5939);
cache[1015] = decodeString(4211, 21912);
cache[1016] = decodeString(4220, -9306);
cache[1017] = decodeString(4221, -10184);
cache[1018] = decodeString(4222, -10981);
cache[1019] = decodeString(4223, -30676);
cache[1020] = decodeString(4216, 29394);
cache[1021] = decodeString(4217, 10425);
cache[1022] = decodeString(4218, -22946);
cache[1023] = decodeString(4219, 23310);
// At index 1024 the XOR sets bit 10, so the first argument jumps up to 6020 (1024 XOR 4996). From
// here it falls by 128 per block of 128 indexes again.
cache[1024] = decodeString(6020, 14423);
cache[1025] = decodeString(6021, 27581);
cache[1026] = decodeString(6022, 4733);
cache[1027] = decodeString(6023, 15450);
cache[1028] = decodeString(6016, -2327);
cache[1029] = decodeString(6017, -22395);
cache[1030] = decodeString(6018, -20459);
cache[1031] = decodeString(6019, 19829);
cache[1032] = decodeString(6028, 26457);
cache[1033] = decodeString(6029, -9773);
cache[1034] = decodeString(6030, -17500);
cache[1035] = decodeString(6031, 9151);
cache[1036] = decodeString(6024, -14431);
cache[1037] = decodeString(6025, -7301);
cache[1038] = decodeString(6026, -18279);
cache[1039] = decodeString(6027, -15494);
cache[1040] = decodeString(6036, 29455);
cache[1041] = decodeString(6037, 5832);
cache[1042] = decodeString(6038, -17567);
cache[1043] = decodeString(6039, 11098);
cache[1044] = decodeString(6032, 20122);
cache[1045] = decodeString(6033, -5474);
cache[1046] = decodeString(6034, -22354);
cache[1047] = decodeString(6035, -27639);
cache[1048] = decodeString(6044, -10196);
cache[1049] = decodeString(6045, -26749);
cache[1050] = decodeString(6046, 21057);
cache[1051] = decodeString(6047, -10343);
cache[1052] = decodeString(6040, 15766);
cache[1053] = decodeString(6041, -28626);
cache[1054] = decodeString(6042, 29666);
cache[1055] = decodeString(6043, -2296);
cache[1056] = decodeString(6052, -24412);
cache[1057] = decodeString(6053, -32515);
cache[1058] = decodeString(6054, 28600);
cache[1059] = decodeString(6055, 10607);
cache[1060] = decodeString(6048, -12717);
cache[1061] = decodeString(6049, -12960);
cache[1062] = decodeString(6050, 7941);
cache[1063] = decodeString(6051, -12096);
cache[1064] = decodeString(6060, 18481);
cache[1065] = decodeString(6061, 648);
cache[1066] = decodeString(6062, 3707);
cache[1067] = decodeString(6063, -12474);
cache[1068] = decodeString(6056, -9216);
cache[1069] = decodeString(6057, 13132);
cache[1070] = decodeString(6058, 6532);
cache[1071] = decodeString(6059, -15219);
cache[1072] = decodeString(6068, -13090);
cache[1073] = decodeString(6069, -7901);
cache[1074] = decodeString(6070, 2741);
cache[1075] = decodeString(6071, -25857);
cache[1076] = decodeString(6064, -29801);
cache[1077] = decodeString(6065, 22206);
cache[1078] = decodeString(6066, -23931);
cache[1079] = decodeString(6067, 5896);
cache[1080] = decodeString(6076, -14398);
cache[1081] = decodeString(6077, -1827);
cache[1082] = decodeString(6078, 9846);
cache[1083] = decodeString(6079, -23706);
cache[1084] = decodeString(6072, 9380);
cache[1085] = decodeString(6073, -6815);
cache[1086] = decodeString(6074, 23728);
cache[1087] = decodeString(6075, -14038);
cache[1088] = decodeString(6084, 10695);
cache[1089] = decodeString(6085, 31656);
cache[1090] = decodeString(6086, 10141);
cache[1091] = decodeString(6087, -23084);
cache[1092] = decodeString(6080, -18809);
cache[1093] = decodeString(6081, 25141);
cache[1094] = decodeString(6082, 18155);
cache[1095] = decodeString(6083, -26585);
cache[1096] = decodeString(6092, 29790);
cache[1097] = decodeString(6093, 21251);
cache[1098] = decodeString(6094, -4439);
cache[1099] = decodeString(6095, 329);
cache[1100] = decodeString(6088, -20673);
cache[1101] = decodeString(6089, 16567);
cache[1102] = decodeString(6090, 469);
cache[1103] = decodeString(6091, 30603);
cache[1104] = decodeString(6100, 11326);
cache[1105] = decodeString(6101, -2988);
cache[1106] = decodeString(6102, -25645);
cache[1107] = decodeString(6103, 26231);
cache[1108] = decodeString(6096, 32634);
cache[1109] = decodeString(6097, 2392);
cache[1110] = decodeString(6098, -30157);
cache[1111] = decodeString(6099, -6324);
cache[1112] = decodeString(6108, 30263);
cache[1113] = decodeString(6109, -29917);
cache[1114] = decodeString(6110, -5053);
cache[1115] = decodeString(6111, 6716);
cache[1116] = decodeString(6104, -31030);
cache[1117] = decodeString(6105, -3739);
cache[1118] = decodeString(6106, -16003);
cache[1119] = decodeString(6107, -22234);
cache[1120] = decodeString(6116, -11704);
cache[1121] = decodeString(6117, -7201);
cache[1122] = decodeString(6118, -19584);
cache[1123] = decodeString(6119, 11921);
cache[1124] = decodeString(6112, 18654);
cache[1125] = decodeString(6113, -29697);
cache[1126] = decodeString(6114, 30272);
cache[1127] = decodeString(6115, -25519);
cache[1128] = decodeString(6124, 11111);
cache[1129] = decodeString(6125, -22229);
cache[1130] = decodeString(6126, 14743);
cache[1131] = decodeString(6127, 23835);
cache[1132] = decodeString(6120, 88);
cache[1133] = decodeString(6121, -24360);
cache[1134] = decodeString(6122, 11155);
cache[1135] = decodeString(6123, 21271);
cache[1136] = decodeString(6132, -2321);
cache[1137] = decodeString(6133, 19009);
cache[1138] = decodeString(6134, 422);
cache[1139] = decodeString(6135, 2942);
cache[1140] = decodeString(6128, 19133);
cache[1141] = decodeString(6129, -29163);
cache[1142] = decodeString(6130, -14930);
cache[1143] = decodeString(6131, 20572);
cache[1144] = decodeString(6140, -16342);
cache[1145] = decodeString(6141, 8841);
cache[1146] = decodeString(6142, -18362);
cache[1147] = decodeString(6143, 5563);
cache[1148] = decodeString(6136, 32754);
cache[1149] = decodeString(6137, -9560);
cache[1150] = decodeString(6138, -9662);
cache[1151] = decodeString(6139, 15732);
// At index 1152, 1152 XOR 4996 gives 5892.
cache[1152] = decodeString(5892, -11778);
cache[1153] = decodeString(5893, 14279);
cache[1154] = decodeString(5894, -20355);
cache[1155] = decodeString(5895, 29446);
cache[1156] = decodeString(5888, -24168);
cache[1157] = decodeString(5889, -17432);
cache[1158] = decodeString(5890, 13135);
cache[1159] = decodeString(5891, -10715);
cache[1160] = decodeString(5900, -27525);
cache[1161] = decodeString(5901, -10299);
cache[1162] = decodeString(5902, -32418);
cache[1163] = decodeString(5903, -29489);
cache[1164] = decodeString(5896, -29986);
cache[1165] = decodeString(5897, 24036);
cache[1166] = decodeString(5898, 13502);
cache[1167] = decodeString(5899, -3263);
cache[1168] = decodeString(5908, 19728);
cache[1169] = decodeString(5909, 21714);
cache[1170] = decodeString(5910, -28302);
cache[1171] = decodeString(5911, 779);
cache[1172] = decodeString(5904, -28763);
cache[1173] = decodeString(5905, 5484);
cache[1174] = decodeString(5906, -32111);
cache[1175] = decodeString(5907, -958);
cache[1176] = decodeString(5916, -26055);
cache[1177] = decodeString(5917, -80);
cache[1178] = decodeString(5918, 28284);
cache[1179] = decodeString(5919, 13510);
cache[1180] = decodeString(5912, -508);
cache[1181] = decodeString(5913, 1882);
cache[1182] = decodeString(5914, -5617);
cache[1183] = decodeString(5915, 9819);
cache[1184] = decodeString(5924, 219);
// Last primitive entry. cache[1185] holds the Class and names[1185] holds the string. 1185 XOR
// 4996 gives 5925.
cache[1185] = Float.TYPE;
// The highest index written in names. This is what sets the 1186-slot minimum for that array.
names[1185] = decodeString(5925, 24884);
cache[1186] = decodeString(5926, -1862);
cache[1187] = decodeString(5927, 10539);
cache[1188] = decodeString(5920, -8890);
cache[1189] = decodeString(5921, 18862);
cache[1190] = decodeString(5922, -3651);
cache[1191] = decodeString(5923, -25550);
cache[1192] = decodeString(5932, -32064);
cache[1193] = decodeString(5933, 9567);
cache[1194] = decodeString(5934, 20843);
cache[1195] = decodeString(5935, -27047);
cache[1196] = decodeString(5928, -30519);
cache[1197] = decodeString(5929, 23689);
cache[1198] = decodeString(5930, 12023);
cache[1199] = decodeString(5931, 10984);
cache[1200] = decodeString(5940, -22370);
cache[1201] = decodeString(5941, -21438);
cache[1202] = decodeString(5942, -5878);
cache[1203] = decodeString(5943, 14515);
cache[1204] = decodeString(5936, 8280);
cache[1205] = decodeString(5937, 26333);
cache[1206] = decodeString(5938, -1086);
cache[1207] = decodeString(5939, 8526);
cache[1208] = decodeString(5948, -2554);
cache[1209] = decodeString(5949, 30510);
cache[1210] = decodeString(5950, 18342);
cache[1211] = decodeString(5951, 7166);
cache[1212] = decodeString(5944, -10330);
cache[1213] = decodeString(5945, 12294);
cache[1214] = decodeString(5946, 17029);
cache[1215] = decodeString(5947, 198);
cache[1216] = decodeString(5956, 5502);
cache[1217] = decodeString(5957, 32395);
cache[1218] = decodeString(5958, -12868);
cache[1219] = decodeString(5959, -15419);
cache[1220] = decodeString(5952, -14460);
cache[1221] = decodeString(5953, -30851);
cache[1222] = decodeString(5954, -1726);
cache[1223] = decodeString(5955, 28309);
cache[1224] = decodeString(5964, 11452);
cache[1225] = decodeString(5965, -5050);
cache[1226] = decodeString(5966, 21269);
cache[1227] = decodeString(5967, 9856);
cache[1228] = decodeString(5960, 13105);
cache[1229] = decodeString(5961, 27408);
cache[1230] = decodeString(5962, 229);
cache[1231] = decodeString(5963, -24909);
cache[1232] = decodeString(5972, 20678);
cache[1233] = decodeString(5973, -9064);
cache[1234] = decodeString(5974, 135);
cache[1235] = decodeString(5975, -3957);
cache[1236] = decodeString(5968, 22971);
cache[1237] = decodeString(5969, 24750);
cache[1238] = decodeString(5970, 13159);
cache[1239] = decodeString(5971, 18027);
cache[1240] = decodeString(5980, 32002);
cache[1241] = decodeString(5981, 5523);
cache[1242] = decodeString(5982, 17337);
cache[1243] = decodeString(5983, -7581);
cache[1244] = decodeString(5976, 6489);
cache[1245] = decodeString(5977, 24597);
cache[1246] = decodeString(5978, -3803);
cache[1247] = decodeString(5979, -29123);
cache[1248] = decodeString(5988, -2589);
cache[1249] = decodeString(5989, -12061);
cache[1250] = decodeString(5990, -11886);
cache[1251] = decodeString(5991, 11408);
cache[1252] = decodeString(5984, -23362);
cache[1253] = decodeString(5985, -29323);
cache[1254] = decodeString(5986, -27235);
cache[1255] = decodeString(5987, 16985);
cache[1256] = decodeString(5996, 32559);
cache[1257] = decodeString(5997, 7808);
cache[1258] = decodeString(5998, -23447);
cache[1259] = decodeString(5999, 18256);
cache[1260] = decodeString(5992, 4563);
cache[1261] = decodeString(5993, -24907);
cache[1262] = decodeString(5994, -10056);
cache[1263] = decodeString(5995, 30220);
cache[1264] = decodeString(6004, -3240);
cache[1265] = decodeString(6005, 27211);
cache[1266] = decodeString(6006, -20867);
cache[1267] = decodeString(6007, 12165);
cache[1268] = decodeString(6000, -19834);
cache[1269] = decodeString(6001, 15996);
cache[1270] = decodeString(6002, 5731);
cache[1271] = decodeString(6003, -8358);
cache[1272] = decodeString(6012, 4893);
cache[1273] = decodeString(6013, 19204);
cache[1274] = decodeString(6014, 2459);
cache[1275] = decodeString(6015, 3713);
cache[1276] = decodeString(6008, 13663);
cache[1277] = decodeString(6009, -25860);
cache[1278] = decodeString(6010, 17494);
cache[1279] = decodeString(6011, -4875);
// At index 1280, 1280 XOR 4996 gives 5764.
cache[1280] = decodeString(5764, 12089);
cache[1281] = decodeString(5765, 14489);
cache[1282] = decodeString(5766, -26738);
cache[1283] = decodeString(5767, -24182);
cache[1284] = decodeString(5760, -17999);
cache[1285] = decodeString(5761, 4694);
cache[1286] = decodeString(5762, 4962);
cache[1287] = decodeString(5763, 4381);
cache[1288] = decodeString(5772, -15514);
cache[1289] = decodeString(5773, 10757);
cache[1290] = decodeString(5774, 29992);
cache[1291] = decodeString(5775, -8890);
cache[1292] = decodeString(5768, -31262);
cache[1293] = decodeString(5769, -31520);
cache[1294] = decodeString(5770, -25943);
cache[1295] = decodeString(5771, 19314);
cache[1296] = decodeString(5780, -8742);
cache[1297] = decodeString(5781, -15400);
cache[1298] = decodeString(5782, 16973);
cache[1299] = decodeString(5783, -10882);
cache[1300] = decodeString(5776, -2574);
cache[1301] = decodeString(5777, 17453);
cache[1302] = decodeString(5778, -29523);
cache[1303] = decodeString(5779, 3581);
cache[1304] = decodeString(5788, 17735);
cache[1305] = decodeString(5789, 26385);
cache[1306] = decodeString(5790, -16144);
cache[1307] = decodeString(5791, 20580);
cache[1308] = decodeString(5784, 19639);
cache[1309] = decodeString(5785, -30353);
cache[1310] = decodeString(5786, 6213);
cache[1311] = decodeString(5787, -31592);
cache[1312] = decodeString(5796, -5066);
cache[1313] = decodeString(5797, -23062);
cache[1314] = decodeString(5798, 7408);
cache[1315] = decodeString(5799, -17794);
cache[1316] = decodeString(5792, -6916);
cache[1317] = decodeString(5793, -23944);
cache[1318] = decodeString(5794, 1292);
cache[1319] = decodeString(5795, 18323);
cache[1320] = decodeString(5804, 26009);
cache[1321] = decodeString(5805, 4421);
cache[1322] = decodeString(5806, 16758);
cache[1323] = decodeString(5807, -1955);
cache[1324] = decodeString(5800, 16822);
cache[1325] = decodeString(5801, 32136);
cache[1326] = decodeString(5802, -24126);
cache[1327] = decodeString(5803, 21478);
cache[1328] = decodeString(5812, -22244);
cache[1329] = decodeString(5813, -16912);
cache[1330] = decodeString(5814, 10080);
cache[1331] = decodeString(5815, 7085);
cache[1332] = decodeString(5808, 3331);
cache[1333] = decodeString(5809, -15569);
cache[1334] = decodeString(5810, 30877);
cache[1335] = decodeString(5811, -2483);
cache[1336] = decodeString(5820, -5326);
cache[1337] = decodeString(5821, -7964);
cache[1338] = decodeString(5822, -25447);
cache[1339] = decodeString(5823, 28088);
cache[1340] = decodeString(5816, -24738);
cache[1341] = decodeString(5817, -1445);
cache[1342] = decodeString(5818, 31506);
cache[1343] = decodeString(5819, -3849);
cache[1344] = decodeString(5828, -14520);
cache[1345] = decodeString(5829, 16199);
cache[1346] = decodeString(5830, -31797);
cache[1347] = decodeString(5831, 13367);
cache[1348] = decodeString(5824, 27128);
cache[1349] = decodeString(5825, 1000);
cache[1350] = decodeString(5826, -28649);
cache[1351] = decodeString(5827, 30027);
cache[1352] = decodeString(5836, -20417);
cache[1353] = decodeString(5837, 28308);
cache[1354] = decodeString(5838, -144);
cache[1355] = decodeString(5839, -12101);
cache[1356] = decodeString(5832, -32444);
cache[1357] = decodeString(5833, -10931);
cache[1358] = decodeString(5834, 23432);
cache[1359] = decodeString(5835, -9524);
cache[1360] = decodeString(5844, -19072);
cache[1361] = decodeString(5845, 4229);
cache[1362] = decodeString(5846, 7457);
cache[1363] = decodeString(5847, 7208);
cache[1364] = decodeString(5840, 27505);
cache[1365] = decodeString(5841, 12515);
cache[1366] = decodeString(5842, 24543);
cache[1367] = decodeString(5843, 24189);
cache[1368] = decodeString(5852, -8155);
cache[1369] = decodeString(5853, 15128);
cache[1370] = decodeString(5854, -19605);
cache[1371] = decodeString(5855, 22033);
cache[1372] = decodeString(5848, -6315);
cache[1373] = decodeString(5849, 21483);
cache[1374] = decodeString(5850, -2137);
cache[1375] = decodeString(5851, -26493);
cache[1376] = decodeString(5860, -4075);
cache[1377] = decodeString(5861, 14399);
cache[1378] = decodeString(5862, -26701);
cache[1379] = decodeString(5863, 25451);
cache[1380] = decodeString(5856, 10716);
cache[1381] = decodeString(5857, -20035);
cache[1382] = decodeString(5858, 23739);
cache[1383] = decodeString(5859, -8878);
cache[1384] = decodeString(5868, 10769);
cache[1385] = decodeString(5869, 2332);
cache[1386] = decodeString(5870, -16066);
cache[1387] = decodeString(5871, -9859);
cache[1388] = decodeString(5864, -1975);
cache[1389] = decodeString(5865, 7118);
cache[1390] = decodeString(5866, 5589);
cache[1391] = decodeString(5867, 17979);
cache[1392] = decodeString(5876, 15868);
cache[1393] = decodeString(5877, -22574);
cache[1394] = decodeString(5878, 3440);
cache[1395] = decodeString(5879, -28783);
cache[1396] = decodeString(5872, 29323);
cache[1397] = decodeString(5873, -21406);
cache[1398] = decodeString(5874, 24000);
cache[1399] = decodeString(5875, -32139);
cache[1400] = decodeString(5884, 4393);
cache[1401] = decodeString(5885, -23000);
cache[1402] = decodeString(5886, -31056);
cache[1403] = decodeString(5887, -3596);
cache[1404] = decodeString(5880, -15150);
cache[1405] = decodeString(5881, 8856);
cache[1406] = decodeString(5882, 3007);
cache[1407] = decodeString(5883, -8889);
// At index 1408, 1408 XOR 4996 gives 5636.
cache[1408] = decodeString(5636, -27337);
cache[1409] = decodeString(5637, -8761);
cache[1410] = decodeString(5638, -14100);
cache[1411] = decodeString(5639, 2828);
cache[1412] = decodeString(5632, 3375);
cache[1413] = decodeString(5633, -17492);
cache[1414] = decodeString(5634, 3380);
cache[1415] = decodeString(5635, 22318);
cache[1416] = decodeString(5644, -27741);
cache[1417] = decodeString(5645, 18364);
cache[1418] = decodeString(5646, 23336);
cache[1419] = decodeString(5647, 30754);
cache[1420] = decodeString(5640, 22282);
cache[1421] = decodeString(5641, -20400);
cache[1422] = decodeString(5642, -22381);
cache[1423] = decodeString(5643, 13936);
cache[1424] = decodeString(5652, 22769);
cache[1425] = decodeString(5653, -11994);
cache[1426] = decodeString(5654, -15599);
cache[1427] = decodeString(5655, -24868);
cache[1428] = decodeString(5648, -19213);
cache[1429] = decodeString(5649, 31281);
cache[1430] = decodeString(5650, -25378);
cache[1431] = decodeString(5651, -22801);
cache[1432] = decodeString(5660, 13023);
cache[1433] = decodeString(5661, -3239);
cache[1434] = decodeString(5662, -22867);
cache[1435] = decodeString(5663, 4590);
cache[1436] = decodeString(5656, 24996);
cache[1437] = decodeString(5657, 30725);
cache[1438] = decodeString(5658, 5477);
cache[1439] = decodeString(5659, -7020);
cache[1440] = decodeString(5668, 9977);
cache[1441] = decodeString(5669, 947);
cache[1442] = decodeString(5670, -14030);
cache[1443] = decodeString(5671, -28441);
cache[1444] = decodeString(5664, -13943);
cache[1445] = decodeString(5665, -13097);
cache[1446] = decodeString(5666, -30247);
cache[1447] = decodeString(5667, -22973);
cache[1448] = decodeString(5676, 18266);
cache[1449] = decodeString(5677, 49);
cache[1450] = decodeString(5678, -2415);
cache[1451] = decodeString(5679, -15113);
cache[1452] = decodeString(5672, 586);
cache[1453] = decodeString(5673, 16425);
cache[1454] = decodeString(5674, 14216);
cache[1455] = decodeString(5675, 17384);
cache[1456] = decodeString(5684, -5646);
cache[1457] = decodeString(5685, 327);
cache[1458] = decodeString(5686, 11155);
cache[1459] = decodeString(5687, 11667);
cache[1460] = decodeString(5680, 28311);
cache[1461] = decodeString(5681, -18353);
cache[1462] = decodeString(5682, -20505);
cache[1463] = decodeString(5683, 6931);
cache[1464] = decodeString(5692, 16667);
cache[1465] = decodeString(5693, 4120);
cache[1466] = decodeString(5694, -5417);
cache[1467] = decodeString(5695, 11159);
cache[1468] = decodeString(5688, -907);
cache[1469] = decodeString(5689, -21425);
cache[1470] = decodeString(5690, 22386);
cache[1471] = decodeString(5691, -14349);
cache[1472] = decodeString(5700, -31551);
cache[1473] = decodeString(5701, -11840);
cache[1474] = decodeString(5702, -9940);
cache[1475] = decodeString(5703, -26690);
cache[1476] = decodeString(5696, -23729);
cache[1477] = decodeString(5697, 21186);
cache[1478] = decodeString(5698, -24186);
cache[1479] = decodeString(5699, 22224);
cache[1480] = decodeString(5708, -6210);
cache[1481] = decodeString(5709, -20026);
cache[1482] = decodeString(5710, 4453);
cache[1483] = decodeString(5711, 13702);
cache[1484] = decodeString(5704, -13760);
cache[1485] = decodeString(5705, 5410);
cache[1486] = decodeString(5706, -4068);
cache[1487] = decodeString(5707, -13189);
cache[1488] = decodeString(5716, -27748);
cache[1489] = decodeString(5717, 20388);
cache[1490] = decodeString(5718, -14988);
cache[1491] = decodeString(5719, 26196);
cache[1492] = decodeString(5712, 14557);
cache[1493] = decodeString(5713, -12579);
cache[1494] = decodeString(5714, -3796);
cache[1495] = decodeString(5715, -21894);
cache[1496] = decodeString(5724, -30977);
cache[1497] = decodeString(5725, 31309);
cache[1498] = decodeString(5726, 6482);
cache[1499] = decodeString(5727, 23743);
cache[1500] = decodeString(5720, -1643);
cache[1501] = decodeString(5721, -32335);
cache[1502] = decodeString(5722, 1085);
cache[1503] = decodeString(5723, 11688);
cache[1504] = decodeString(5732, -29937);
cache[1505] = decodeString(5733, 28502);
cache[1506] = decodeString(5734, -15457);
cache[1507] = decodeString(5735, -29887);
cache[1508] = decodeString(5728, -21524);
cache[1509] = decodeString(5729, 3997);
cache[1510] = decodeString(5730, 2929);
cache[1511] = decodeString(5731, -28723);
cache[1512] = decodeString(5740, 7639);
cache[1513] = decodeString(5741, -8703);
cache[1514] = decodeString(5742, -21319);
cache[1515] = decodeString(5743, -17567);
cache[1516] = decodeString(5736, 23619);
cache[1517] = decodeString(5737, 18341);
cache[1518] = decodeString(5738, 1389);
cache[1519] = decodeString(5739, 20245);
cache[1520] = decodeString(5748, -14978);
cache[1521] = decodeString(5749, -20952);
cache[1522] = decodeString(5750, 12116);
cache[1523] = decodeString(5751, 13374);
cache[1524] = decodeString(5744, 29585);
cache[1525] = decodeString(5745, 6674);
cache[1526] = decodeString(5746, -32251);
cache[1527] = decodeString(5747, -2276);
cache[1528] = decodeString(5756, -4223);
cache[1529] = decodeString(5757, 29044);
cache[1530] = decodeString(5758, 20829);
cache[1531] = decodeString(5759, -9964);
cache[1532] = decodeString(5752, -2599);
cache[1533] = decodeString(5753, 11540);
cache[1534] = decodeString(5754, 8959);
cache[1535] = decodeString(5755, -32341);
// At index 1536, 1536 XOR 4996 gives 5508.
cache[1536] = decodeString(5508, 32314);
cache[1537] = decodeString(5509, -20387);
cache[1538] = decodeString(5510, 3270);
cache[1539] = decodeString(5511, 25164);
cache[1540] = decodeString(5504, -19509);
cache[1541] = decodeString(5505, -23652);
cache[1542] = decodeString(5506, -22216);
cache[1543] = decodeString(5507, 27225);
cache[1544] = decodeString(5516, 14173);
cache[1545] = decodeString(5517, -12581);
cache[1546] = decodeString(5518, 17965);
cache[1547] = decodeString(5519, 23921);
cache[1548] = decodeString(5512, -10341);
cache[1549] = decodeString(5513, 11325);
cache[1550] = decodeString(5514, -3695);
cache[1551] = decodeString(5515, -14243);
cache[1552] = decodeString(5524, -7133);
cache[1553] = decodeString(5525, 2296);
cache[1554] = decodeString(5526, 7835);
cache[1555] = decodeString(5527, 15074);
cache[1556] = decodeString(5520, 4905);
cache[1557] = decodeString(5521, 27645);
cache[1558] = decodeString(5522, -20624);
cache[1559] = decodeString(5523, -30211);
cache[1560] = decodeString(5532, 15777);
cache[1561] = decodeString(5533, -26066);
cache[1562] = decodeString(5534, -23606);
cache[1563] = decodeString(5535, 24526);
cache[1564] = decodeString(5528, 10920);
cache[1565] = decodeString(5529, 26787);
cache[1566] = decodeString(5530, 22572);
cache[1567] = decodeString(5531, 18660);
cache[1568] = decodeString(5540, 17168);
cache[1569] = decodeString(5541, 10100);
cache[1570] = decodeString(5542, 910);
cache[1571] = decodeString(5543, -9584);
cache[1572] = decodeString(5536, -23907);
cache[1573] = decodeString(5537, 29344);
cache[1574] = decodeString(5538, 30872);
cache[1575] = decodeString(5539, 29262);
cache[1576] = decodeString(5548, -4307);
cache[1577] = decodeString(5549, -11939);
cache[1578] = decodeString(5550, -23774);
cache[1579] = decodeString(5551, 14506);
cache[1580] = decodeString(5544, 25692);
cache[1581] = decodeString(5545, 15731);
cache[1582] = decodeString(5546, -16134);
cache[1583] = decodeString(5547, 7293);
cache[1584] = decodeString(5556, 26108);
cache[1585] = decodeString(5557, -3891);
cache[1586] = decodeString(5558, -29354);
cache[1587] = decodeString(5559, -13780);
cache[1588] = decodeString(5552, 19439);
cache[1589] = decodeString(5553, 19218);
cache[1590] = decodeString(5554, -26605);
cache[1591] = decodeString(5555, -4648);
cache[1592] = decodeString(5564, 10166);
cache[1593] = decodeString(5565, 23921);
cache[1594] = decodeString(5566, -26763);
cache[1595] = decodeString(5567, -94);
cache[1596] = decodeString(5560, -13017);
cache[1597] = decodeString(5561, -5948);
cache[1598] = decodeString(5562, 31893);
cache[1599] = decodeString(5563, 19997);
cache[1600] = decodeString(5572, -12905);
cache[1601] = decodeString(5573, -2581);
cache[1602] = decodeString(5574, 16454);
cache[1603] = decodeString(5575, 25848);
cache[1604] = decodeString(5568, 27738);
cache[1605] = decodeString(5569, 12165);
cache[1606] = decodeString(5570, 13800);
cache[1607] = decodeString(5571, -1870);
cache[1608] = decodeString(5580, -19421);
cache[1609] = decodeString(5581, -2887);
cache[1610] = decodeString(5582, 1122);
cache[1611] = decodeString(5583, -3266);
cache[1612] = decodeString(5576, 26827);
cache[1613] = decodeString(5577, 5598);
cache[1614] = decodeString(5578, -27652);
cache[1615] = decodeString(5579, -4018);
cache[1616] = decodeString(5588, 26860);
cache[1617] = decodeString(5589, -6683);
cache[1618] = decodeString(5590, 21889);
cache[1619] = decodeString(5591, 9623);
cache[1620] = decodeString(5584, 5635);
cache[1621] = decodeString(5585, 5509);
cache[1622] = decodeString(5586, 32720);
cache[1623] = decodeString(5587, 25701);
cache[1624] = decodeString(5596, -1745);
cache[1625] = decodeString(5597, 24314);
cache[1626] = decodeString(5598, -18499);
cache[1627] = decodeString(5599, 3576);
cache[1628] = decodeString(5592, -12886);
cache[1629] = decodeString(5593, 2648);
cache[1630] = decodeString(5594, 15255);
cache[1631] = decodeString(5595, -9963);
cache[1632] = decodeString(5604, -9940);
cache[1633] = decodeString(5605, -6660);
cache[1634] = decodeString(5606, 13910);
cache[1635] = decodeString(5607, 15419);
cache[1636] = decodeString(5600, -14363);
cache[1637] = decodeString(5601, 15947);
cache[1638] = decodeString(5602, -29941);
cache[1639] = decodeString(5603, 19705);
cache[1640] = decodeString(5612, -12068);
cache[1641] = decodeString(5613, -20378);
cache[1642] = decodeString(5614, -1189);
cache[1643] = decodeString(5615, -14516);
cache[1644] = decodeString(5608, -25670);
cache[1645] = decodeString(5609, -19876);
cache[1646] = decodeString(5610, 2374);
cache[1647] = decodeString(5611, -10798);
cache[1648] = decodeString(5620, -26641);
cache[1649] = decodeString(5621, 29882);
cache[1650] = decodeString(5622, 16578);
cache[1651] = decodeString(5623, 19447);
cache[1652] = decodeString(5616, 21506);
cache[1653] = decodeString(5617, 4265);
cache[1654] = decodeString(5618, 30917);
cache[1655] = decodeString(5619, 4129);
cache[1656] = decodeString(5628, 5151);
cache[1657] = decodeString(5629, -11142);
cache[1658] = decodeString(5630, 8449);
cache[1659] = decodeString(5631, 30311);
cache[1660] = decodeString(5624, -29648);
cache[1661] = decodeString(5625, 32213);
cache[1662] = decodeString(5626, 27136);
cache[1663] = decodeString(5627, 28697);
// At index 1664, 1664 XOR 4996 gives 5380.
cache[1664] = decodeString(5380, 22854);
cache[1665] = decodeString(5381, -29933);
cache[1666] = decodeString(5382, -7386);
cache[1667] = decodeString(5383, -4917);
cache[1668] = decodeString(5376, 31590);
cache[1669] = decodeString(5377, 24192);
cache[1670] = decodeString(5378, -3029);
cache[1671] = decodeString(5379, -19686);
cache[1672] = decodeString(5388, -30852);
cache[1673] = decodeString(5389, -18869);
cache[1674] = decodeString(5390, -19495);
cache[1675] = decodeString(5391, 6454);
cache[1676] = decodeString(5384, 30258);
cache[1677] = decodeString(5385, 29731);
cache[1678] = decodeString(5386, -18579);
cache[1679] = decodeString(5387, 17553);
cache[1680] = decodeString(5396, -24186);
cache[1681] = decodeString(5397, -26092);
cache[1682] = decodeString(5398, 13117);
cache[1683] = decodeString(5399, -18395);
cache[1684] = decodeString(5392, -28100);
cache[1685] = decodeString(5393, -5451);
cache[1686] = decodeString(5394, -28227);
cache[1687] = decodeString(5395, 741);
cache[1688] = decodeString(5404, -5787);
cache[1689] = decodeString(5405, 18761);
cache[1690] = decodeString(5406, 524);
cache[1691] = decodeString(5407, 5707);
cache[1692] = decodeString(5400, 30648);
cache[1693] = decodeString(5401, 1183);
cache[1694] = decodeString(5402, -30958);
cache[1695] = decodeString(5403, 27493);
cache[1696] = decodeString(5412, -12233);
cache[1697] = decodeString(5413, 26136);
cache[1698] = decodeString(5414, -2713);
cache[1699] = decodeString(5415, -32378);
cache[1700] = decodeString(5408, -2605);
cache[1701] = decodeString(5409, 7296);
cache[1702] = decodeString(5410, 12781);
cache[1703] = decodeString(5411, 4931);
cache[1704] = decodeString(5420, 19316);
cache[1705] = decodeString(5421, -25386);
cache[1706] = decodeString(5422, 5785);
cache[1707] = decodeString(5423, 10501);
cache[1708] = decodeString(5416, 7575);
cache[1709] = decodeString(5417, -30678);
cache[1710] = decodeString(5418, -23189);
cache[1711] = decodeString(5419, -6359);
cache[1712] = decodeString(5428, -13289);
cache[1713] = decodeString(5429, -22901);
cache[1714] = decodeString(5430, -24393);
cache[1715] = decodeString(5431, -21697);
cache[1716] = decodeString(5424, 1843);
cache[1717] = decodeString(5425, 24030);
cache[1718] = decodeString(5426, 26896);
cache[1719] = decodeString(5427, -31242);
cache[1720] = decodeString(5436, -10876);
cache[1721] = decodeString(5437, 7320);
cache[1722] = decodeString(5438, 18883);
cache[1723] = decodeString(5439, 31736);
cache[1724] = decodeString(5432, -15084);
cache[1725] = decodeString(5433, 16788);
cache[1726] = decodeString(5434, -28369);
cache[1727] = decodeString(5435, -19361);
cache[1728] = decodeString(5444, 31542);
cache[1729] = decodeString(5445, 25231);
cache[1730] = decodeString(5446, -12265);
cache[1731] = decodeString(5447, 2106);
cache[1732] = decodeString(5440, 23713);
cache[1733] = decodeString(5441, -15720);
cache[1734] = decodeString(5442, -9286);
cache[1735] = decodeString(5443, -8752);
cache[1736] = decodeString(5452, 90);
cache[1737] = decodeString(5453, -11145);
cache[1738] = decodeString(5454, -26896);
cache[1739] = decodeString(5455, -10258);
cache[1740] = decodeString(5448, 23380);
cache[1741] = decodeString(5449, -31742);
cache[1742] = decodeString(5450, -13698);
cache[1743] = decodeString(5451, -4154);
cache[1744] = decodeString(5460, 23881);
cache[1745] = decodeString(5461, 9789);
cache[1746] = decodeString(5462, 5472);
cache[1747] = decodeString(5463, -13385);
cache[1748] = decodeString(5456, -21488);
cache[1749] = decodeString(5457, -9656);
cache[1750] = decodeString(5458, 2307);
cache[1751] = decodeString(5459, -6880);
cache[1752] = decodeString(5468, 343);
cache[1753] = decodeString(5469, 30567);
cache[1754] = decodeString(5470, -15030);
cache[1755] = decodeString(5471, -13790);
cache[1756] = decodeString(5464, 4207);
cache[1757] = decodeString(5465, -6797);
cache[1758] = decodeString(5466, -11153);
cache[1759] = decodeString(5467, -10020);
cache[1760] = decodeString(5476, 31560);
cache[1761] = decodeString(5477, -12903);
cache[1762] = decodeString(5478, 31936);
cache[1763] = decodeString(5479, 20599);
cache[1764] = decodeString(5472, 16753);
cache[1765] = decodeString(5473, 31117);
cache[1766] = decodeString(5474, -11361);
cache[1767] = decodeString(5475, 32171);
cache[1768] = decodeString(5484, 29795);
cache[1769] = decodeString(5485, 9840);
cache[1770] = decodeString(5486, 26462);
cache[1771] = decodeString(5487, -8570);
cache[1772] = decodeString(5480, 6213);
cache[1773] = decodeString(5481, -17360);
cache[1774] = decodeString(5482, 25089);
cache[1775] = decodeString(5483, 6865);
cache[1776] = decodeString(5492, 8225);
cache[1777] = decodeString(5493, -1027);
cache[1778] = decodeString(5494, 15973);
cache[1779] = decodeString(5495, -20398);
cache[1780] = decodeString(5488, 5587);
cache[1781] = decodeString(5489, 13994);
cache[1782] = decodeString(5490, 22989);
cache[1783] = decodeString(5491, -26373);
cache[1784] = decodeString(5500, -10519);
cache[1785] = decodeString(5501, 31102);
cache[1786] = decodeString(5502, -30627);
cache[1787] = decodeString(5503, 32545);
cache[1788] = decodeString(5496, 12603);
cache[1789] = decodeString(5497, -10166);
cache[1790] = decodeString(5498, -17277);
cache[1791] = decodeString(5499, 24276);
// At index 1792, 1792 XOR 4996 gives 5252.
cache[1792] = decodeString(5252, -28075);
cache[1793] = decodeString(5253, -16885);
cache[1794] = decodeString(5254, -7368);
cache[1795] = decodeString(5255, 29610);
cache[1796] = decodeString(5248, 27648);
cache[1797] = decodeString(5249, -26569);
cache[1798] = decodeString(5250, 16921);
cache[1799] = decodeString(5251, -21174);
cache[1800] = decodeString(5260, -11456);
cache[1801] = decodeString(5261, 15562);
cache[1802] = decodeString(5262, -14993);
cache[1803] = decodeString(5263, -24983);
cache[1804] = decodeString(5256, 30304);
cache[1805] = decodeString(5257, -726);
cache[1806] = decodeString(5258, 968);
cache[1807] = decodeString(5259, -14377);
cache[1808] = decodeString(5268, -31985);
cache[1809] = decodeString(5269, 19708);
cache[1810] = decodeString(5270, -29440);
cache[1811] = decodeString(5271, 7877);
cache[1812] = decodeString(5264, -30869);
cache[1813] = decodeString(5265, -26669);
cache[1814] = decodeString(5266, 6817);
cache[1815] = decodeString(5267, -15104);
cache[1816] = decodeString(5276, -12065);
cache[1817] = decodeString(5277, 30438);
cache[1818] = decodeString(5278, 2665);
cache[1819] = decodeString(5279, 23874);
cache[1820] = decodeString(5272, 4747);
cache[1821] = decodeString(5273, -21714);
cache[1822] = decodeString(5274, 9850);
cache[1823] = decodeString(5275, -18298);
cache[1824] = decodeString(5284, -12501);
cache[1825] = decodeString(5285, 18890);
cache[1826] = decodeString(5286, 4155);
cache[1827] = decodeString(5287, 26435);
cache[1828] = decodeString(5280, 31017);
cache[1829] = decodeString(5281, -15036);
cache[1830] = decodeString(5282, -21839);
cache[1831] = decodeString(5283, -4964);
cache[1832] = decodeString(5292, -1326);
cache[1833] = decodeString(5293, -636);
cache[1834] = decodeString(5294, -19470);
cache[1835] = decodeString(5295, -12930);
cache[1836] = decodeString(5288, 17391);
cache[1837] = decodeString(5289, -18463);
cache[1838] = decodeString(5290, 18995);
cache[1839] = decodeString(5291, -4459);
cache[1840] = decodeString(5300, 30235);
cache[1841] = decodeString(5301, 28902);
cache[1842] = decodeString(5302, 3040);
cache[1843] = decodeString(5303, -6501);
cache[1844] = decodeString(5296, 27830);
cache[1845] = decodeString(5297, 16180);
cache[1846] = decodeString(5298, -2439);
cache[1847] = decodeString(5299, 18252);
cache[1848] = decodeString(5308, -18912);
cache[1849] = decodeString(5309, -15034);
cache[1850] = decodeString(5310, -4167);
cache[1851] = decodeString(5311, -2258);
cache[1852] = decodeString(5304, -12725);
cache[1853] = decodeString(5305, 541);
cache[1854] = decodeString(5306, -5944);
cache[1855] = decodeString(5307, -17856);
cache[1856] = decodeString(5316, -28308);
cache[1857] = decodeString(5317, 6976);
cache[1858] = decodeString(5318, 24925);
cache[1859] = decodeString(5319, 14482);
cache[1860] = decodeString(5312, 27694);
cache[1861] = decodeString(5313, 31611);
cache[1862] = decodeString(5314, -20597);
cache[1863] = decodeString(5315, 5738);
cache[1864] = decodeString(5324, 32077);
cache[1865] = decodeString(5325, -26814);
cache[1866] = decodeString(5326, -27397);
cache[1867] = decodeString(5327, -2400);
cache[1868] = decodeString(5320, -8798);
cache[1869] = decodeString(5321, -19616);
cache[1870] = decodeString(5322, 12837);
cache[1871] = decodeString(5323, 17874);
cache[1872] = decodeString(5332, 9935);
cache[1873] = decodeString(5333, 30467);
cache[1874] = decodeString(5334, 17935);
cache[1875] = decodeString(5335, -5385);
cache[1876] = decodeString(5328, 8400);
cache[1877] = decodeString(5329, -13332);
cache[1878] = decodeString(5330, 27783);
cache[1879] = decodeString(5331, 18323);
cache[1880] = decodeString(5340, 15873);
cache[1881] = decodeString(5341, -12344);
cache[1882] = decodeString(5342, 12862);
cache[1883] = decodeString(5343, -31696);
cache[1884] = decodeString(5336, 25244);
cache[1885] = decodeString(5337, 11185);
cache[1886] = decodeString(5338, -8699);
cache[1887] = decodeString(5339, 3687);
cache[1888] = decodeString(5348, -20103);
cache[1889] = decodeString(5349, -4860);
cache[1890] = decodeString(5350, 6510);
cache[1891] = decodeString(5351, 28399);
cache[1892] = decodeString(5344, 31330);
cache[1893] = decodeString(5345, 3605);
cache[1894] = decodeString(5346, 8044);
cache[1895] = decodeString(5347, 32060);
cache[1896] = decodeString(5356, 32273);
cache[1897] = decodeString(5357, 585);
cache[1898] = decodeString(5358, -4179);
cache[1899] = decodeString(5359, -26424);
cache[1900] = decodeString(5352, -16820);
cache[1901] = decodeString(5353, -31797);
cache[1902] = decodeString(5354, 4657);
cache[1903] = decodeString(5355, -12518);
cache[1904] = decodeString(5364, 379);
cache[1905] = decodeString(5365, -16001);
cache[1906] = decodeString(5366, -27534);
cache[1907] = decodeString(5367, -31168);
cache[1908] = decodeString(5360, -4492);
cache[1909] = decodeString(5361, 27073);
cache[1910] = decodeString(5362, -576);
cache[1911] = decodeString(5363, 5442);
cache[1912] = decodeString(5372, 26654);
cache[1913] = decodeString(5373, 25956);
cache[1914] = decodeString(5374, -14404);
cache[1915] = decodeString(5375, -7240);
cache[1916] = decodeString(5368, -22424);
cache[1917] = decodeString(5369, 1284);
cache[1918] = decodeString(5370, -18319);
cache[1919] = decodeString(5371, -3634);
// At index 1920, 1920 XOR 4996 gives 5124.
cache[1920] = decodeString(5124, -16528);
cache[1921] = decodeString(5125, 32765);
cache[1922] = decodeString(5126, -30356);
cache[1923] = decodeString(5127, 19888);
cache[1924] = decodeString(5120, 7962);
cache[1925] = decodeString(5121, -2746);
cache[1926] = decodeString(5122, -13445);
cache[1927] = decodeString(5123, -17135);
cache[1928] = decodeString(5132, 9247);
cache[1929] = decodeString(5133, 26692);
cache[1930] = decodeString(5134, -20328);
cache[1931] = decodeString(5135, 21021);
cache[1932] = decodeString(5128, -1163);
cache[1933] = decodeString(5129, -24830);
cache[1934] = decodeString(5130, 15211);
cache[1935] = decodeString(5131, -25463);
cache[1936] = decodeString(5140, -28331);
cache[1937] = decodeString(5141, -10262);
cache[1938] = decodeString(5142, -24135);
cache[1939] = decodeString(5143, -15998);
cache[1940] = decodeString(5136, 28349);
cache[1941] = decodeString(5137, 27262);
cache[1942] = decodeString(5138, -24624);
cache[1943] = decodeString(5139, -574);
cache[1944] = decodeString(5148, -18153);
cache[1945] = decodeString(5149, 9262);
cache[1946] = decodeString(5150, 18177);
cache[1947] = decodeString(5151, 3137);
cache[1948] = decodeString(5144, -11133);
cache[1949] = decodeString(5145, -11888);
cache[1950] = decodeString(5146, -14757);
cache[1951] = decodeString(5147, -23875);
cache[1952] = decodeString(5156, -12618);
cache[1953] = decodeString(5157, 2034);
cache[1954] = decodeString(5158, -21251);
cache[1955] = decodeString(5159, -21067);
cache[1956] = decodeString(5152, 19143);
cache[1957] = decodeString(5153, -29099);
cache[1958] = decodeString(5154, -4447);
cache[1959] = decodeString(5155, -9642);
cache[1960] = decodeString(5164, -7321);
cache[1961] = decodeString(5165, 6048);
cache[1962] = decodeString(5166, -6019);
cache[1963] = decodeString(5167, -7176);
cache[1964] = decodeString(5160, 1093);
cache[1965] = decodeString(5161, 711);
cache[1966] = decodeString(5162, 24321);
cache[1967] = decodeString(5163, 28818);
cache[1968] = decodeString(5172, -3292);
cache[1969] = decodeString(5173, 30440);
cache[1970] = decodeString(5174, -5853);
cache[1971] = decodeString(5175, -25354);
cache[1972] = decodeString(5168, -27762);
cache[1973] = decodeString(5169, 30703);
cache[1974] = decodeString(5170, -4688);
cache[1975] = decodeString(5171, -11438);
cache[1976] = decodeString(5180, -12894);
cache[1977] = decodeString(5181, -17022);
cache[1978] = decodeString(5182, -9876);
cache[1979] = decodeString(5183, -5723);
cache[1980] = decodeString(5176, 27979);
cache[1981] = decodeString(5177, -10022);
cache[1982] = decodeString(5178, -21078);
cache[1983] = decodeString(5179, -2780);
cache[1984] = decodeString(5188, 2644);
cache[1985] = decodeString(5189, 30204);
cache[1986] = decodeString(5190, -31085);
cache[1987] = decodeString(5191, -14351);
cache[1988] = decodeString(5184, -27140);
cache[1989] = decodeString(5185, 28459);
cache[1990] = decodeString(5186, 4177);
cache[1991] = decodeString(5187, 14768);
cache[1992] = decodeString(5196, 10863);
cache[1993] = decodeString(5197, 24285);
cache[1994] = decodeString(5198, -1123);
cache[1995] = decodeString(5199, -25006);
cache[1996] = decodeString(5192, -16196);
cache[1997] = decodeString(5193, 4662);
cache[1998] = decodeString(5194, 3558);
cache[1999] = decodeString(5195, 23470);
cache[2000] = decodeString(5204, -30393);
cache[2001] = decodeString(5205, 20640);
cache[2002] = decodeString(5206, 4905);
cache[2003] = decodeString(5207, 23181);
cache[2004] = decodeString(5200, -6345);
cache[2005] = decodeString(5201, 23671);
cache[2006] = decodeString(5202, 10782);
cache[2007] = decodeString(5203, -9406);
cache[2008] = decodeString(5212, 19711);
cache[2009] = decodeString(5213, -19026);
cache[2010] = decodeString(5214, 1092);
cache[2011] = decodeString(5215, 10599);
cache[2012] = decodeString(5208, 25942);
cache[2013] = decodeString(5209, -22087);
cache[2014] = decodeString(5210, 7460);
cache[2015] = decodeString(5211, 6129);
cache[2016] = decodeString(5220, 10275);
cache[2017] = decodeString(5221, 27560);
cache[2018] = decodeString(5222, -6131);
cache[2019] = decodeString(5223, -7982);
cache[2020] = decodeString(5216, 21107);
cache[2021] = decodeString(5217, 30644);
cache[2022] = decodeString(5218, 13235);
cache[2023] = decodeString(5219, 27304);
cache[2024] = decodeString(5228, 25951);
cache[2025] = decodeString(5229, 5489);
cache[2026] = decodeString(5230, 3368);
cache[2027] = decodeString(5231, -30251);
cache[2028] = decodeString(5224, 7777);
cache[2029] = decodeString(5225, 13014);
cache[2030] = decodeString(5226, -12510);
cache[2031] = decodeString(5227, 22806);
cache[2032] = decodeString(5236, 21309);
cache[2033] = decodeString(5237, 30673);
cache[2034] = decodeString(5238, 22843);
cache[2035] = decodeString(5239, -19629);
cache[2036] = decodeString(5232, -448);
cache[2037] = decodeString(5233, -9298);
cache[2038] = decodeString(5234, 10485);
cache[2039] = decodeString(5235, -10389);
cache[2040] = decodeString(5244, 5803);
cache[2041] = decodeString(5245, 14764);
cache[2042] = decodeString(5246, -1639);
cache[2043] = decodeString(5247, -24944);
cache[2044] = decodeString(5240, 23903);
cache[2045] = decodeString(5241, -1981);
cache[2046] = decodeString(5242, -18923);
cache[2047] = decodeString(5243, 25981);
// At index 2048 the XOR sets bit 11, so the first argument jumps to 7044 (2048 XOR 4996). The
// first arguments in this method stay between 4096 and 7167.
cache[2048] = decodeString(7044, 1070);
cache[2049] = decodeString(7045, -15193);
cache[2050] = decodeString(7046, -23893);
cache[2051] = decodeString(7047, -21670);
cache[2052] = decodeString(7040, 3930);
cache[2053] = decodeString(7041, 26043);
cache[2054] = decodeString(7042, -18316);
cache[2055] = decodeString(7043, 4198);
cache[2056] = decodeString(7052, -517);
cache[2057] = decodeString(7053, -3958);
cache[2058] = decodeString(7054, 25019);
cache[2059] = decodeString(7055, 10406);
cache[2060] = decodeString(7048, 1116);
cache[2061] = decodeString(7049, -13528);
cache[2062] = decodeString(7050, 24371);
cache[2063] = decodeString(7051, -31988);
cache[2064] = decodeString(7060, 6679);
cache[2065] = decodeString(7061, -8458);
cache[2066] = decodeString(7062, 10410);
cache[2067] = decodeString(7063, 32594);
cache[2068] = decodeString(7056, 10632);
cache[2069] = decodeString(7057, 7829);
cache[2070] = decodeString(7058, 25271);
cache[2071] = decodeString(7059, 6797);
cache[2072] = decodeString(7068, -15525);
cache[2073] = decodeString(7069, 31343);
cache[2074] = decodeString(7070, -8154);
cache[2075] = decodeString(7071, 3055);
cache[2076] = decodeString(7064, -24355);
cache[2077] = decodeString(7065, 14184);
cache[2078] = decodeString(7066, -11576);
cache[2079] = decodeString(7067, 13814);
cache[2080] = decodeString(7076, 10229);
cache[2081] = decodeString(7077, 13458);
cache[2082] = decodeString(7078, -25596);
cache[2083] = decodeString(7079, -16054);
cache[2084] = decodeString(7072, 24079);
cache[2085] = decodeString(7073, -28688);
cache[2086] = decodeString(7074, -21507);
cache[2087] = decodeString(7075, 27925);
cache[2088] = decodeString(7084, 7277);
cache[2089] = decodeString(7085, 13871);
cache[2090] = decodeString(7086, -9761);
cache[2091] = decodeString(7087, -31646);
cache[2092] = decodeString(7080, -16641);
cache[2093] = decodeString(7081, -29562);
cache[2094] = decodeString(7082, 7102);
cache[2095] = decodeString(7083, 4598);
cache[2096] = decodeString(7092, -27930);
cache[2097] = decodeString(7093, 19686);
cache[2098] = decodeString(7094, 28243);
cache[2099] = decodeString(7095, 8253);
cache[2100] = decodeString(7088, -27461);
cache[2101] = decodeString(7089, -26293);
cache[2102] = decodeString(7090, -26980);
cache[2103] = decodeString(7091, 23425);
cache[2104] = decodeString(7100, 15642);
cache[2105] = decodeString(7101, 5426);
cache[2106] = decodeString(7102, 10273);
cache[2107] = decodeString(7103, 13473);
cache[2108] = decodeString(7096, -29677);
cache[2109] = decodeString(7097, 26837);
cache[2110] = decodeString(7098, -9332);
cache[2111] = decodeString(7099, -19245);
cache[2112] = decodeString(7108, 363);
cache[2113] = decodeString(7109, 10491);
cache[2114] = decodeString(7110, 19274);
cache[2115] = decodeString(7111, -32574);
cache[2116] = decodeString(7104, 15456);
cache[2117] = decodeString(7105, 15748);
cache[2118] = decodeString(7106, 12000);
cache[2119] = decodeString(7107, 8835);
cache[2120] = decodeString(7116, 25079);
cache[2121] = decodeString(7117, -8248);
cache[2122] = decodeString(7118, -12539);
cache[2123] = decodeString(7119, -11325);
cache[2124] = decodeString(7112, -17504);
cache[2125] = decodeString(7113, -12554);
cache[2126] = decodeString(7114, -854);
cache[2127] = decodeString(7115, -21049);
cache[2128] = decodeString(7124, -20165);
cache[2129] = decodeString(7125, -24640);
cache[2130] = decodeString(7126, 5469);
cache[2131] = decodeString(7127, 24446);
cache[2132] = decodeString(7120, -9396);
cache[2133] = decodeString(7121, 21009);
cache[2134] = decodeString(7122, -31299);
cache[2135] = decodeString(7123, 729);
cache[2136] = decodeString(7132, 3092);
cache[2137] = decodeString(7133, -18953);
cache[2138] = decodeString(7134, -13783);
cache[2139] = decodeString(7135, -19607);
cache[2140] = decodeString(7128, 22898);
cache[2141] = decodeString(7129, -31137);
cache[2142] = decodeString(7130, 12356);
cache[2143] = decodeString(7131, -16311);
cache[2144] = decodeString(7140, -8784);
cache[2145] = decodeString(7141, 29244);
cache[2146] = decodeString(7142, 22718);
cache[2147] = decodeString(7143, -15700);
cache[2148] = decodeString(7136, -5053);
cache[2149] = decodeString(7137, -822);
cache[2150] = decodeString(7138, -18191);
cache[2151] = decodeString(7139, 6114);
cache[2152] = decodeString(7148, 279);
cache[2153] = decodeString(7149, 12321);
cache[2154] = decodeString(7150, 9628);
cache[2155] = decodeString(7151, 6195);
cache[2156] = decodeString(7144, 31923);
cache[2157] = decodeString(7145, -26427);
cache[2158] = decodeString(7146, -28330);
cache[2159] = decodeString(7147, 25620);
cache[2160] = decodeString(7156, -18551);
cache[2161] = decodeString(7157, -2632);
cache[2162] = decodeString(7158, -29926);
cache[2163] = decodeString(7159, 521);
cache[2164] = decodeString(7152, 20251);
cache[2165] = decodeString(7153, 29620);
cache[2166] = decodeString(7154, 404);
cache[2167] = decodeString(7155, -2285);
cache[2168] = decodeString(7164, -9053);
cache[2169] = decodeString(7165, 8595);
cache[2170] = decodeString(7166, 6287);
cache[2171] = decodeString(7167, -30290);
cache[2172] = decodeString(7160, 27793);
cache[2173] = decodeString(7161, -9117);
cache[2174] = decodeString(7162, 21846);
cache[2175] = decodeString(7163, -32138);
// At index 2176, 2176 XOR 4996 gives 6916.
cache[2176] = decodeString(6916, -3374);
cache[2177] = decodeString(6917, 31184);
cache[2178] = decodeString(6918, 32096);
cache[2179] = decodeString(6919, -15260);
cache[2180] = decodeString(6912, 26935);
cache[2181] = decodeString(6913, -21878);
cache[2182] = decodeString(6914, 3399);
cache[2183] = decodeString(6915, -31333);
cache[2184] = decodeString(6924, 24862);
cache[2185] = decodeString(6925, -31594);
cache[2186] = decodeString(6926, -17506);
cache[2187] = decodeString(6927, -7286);
cache[2188] = decodeString(6920, 19611);
cache[2189] = decodeString(6921, -11967);
cache[2190] = decodeString(6922, 1475);
cache[2191] = decodeString(6923, 30699);
cache[2192] = decodeString(6932, 9549);
cache[2193] = decodeString(6933, -21558);
cache[2194] = decodeString(6934, -25289);
cache[2195] = decodeString(6935, -31922);
cache[2196] = decodeString(6928, -23422);
cache[2197] = decodeString(6929, 21329);
cache[2198] = decodeString(6930, -31733);
cache[2199] = decodeString(6931, 6751);
cache[2200] = decodeString(6940, -16890);
cache[2201] = decodeString(6941, -28716);
cache[2202] = decodeString(6942, 6219);
cache[2203] = decodeString(6943, -10825);
cache[2204] = decodeString(6936, 15535);
cache[2205] = decodeString(6937, -4928);
cache[2206] = decodeString(6938, 25277);
cache[2207] = decodeString(6939, 19426);
cache[2208] = decodeString(6948, -14066);
cache[2209] = decodeString(6949, 12664);
cache[2210] = decodeString(6950, -4311);
cache[2211] = decodeString(6951, -4568);
cache[2212] = decodeString(6944, 25869);
cache[2213] = decodeString(6945, 5869);
cache[2214] = decodeString(6946, -3378);
cache[2215] = decodeString(6947, -9178);
cache[2216] = decodeString(6956, 8988);
cache[2217] = decodeString(6957, -24046);
cache[2218] = decodeString(6958, 31206);
cache[2219] = decodeString(6959, 12107);
cache[2220] = decodeString(6952, -18126);
cache[2221] = decodeString(6953, 14639);
cache[2222] = decodeString(6954, 13331);
cache[2223] = decodeString(6955, 5938);
cache[2224] = decodeString(6964, 11794);
cache[2225] = decodeString(6965, 12108);
cache[2226] = decodeString(6966, -5008);
cache[2227] = decodeString(6967, 24855);
cache[2228] = decodeString(6960, -31399);
cache[2229] = decodeString(6961, 8365);
cache[2230] = decodeString(6962, -21454);
cache[2231] = decodeString(6963, 2080);
cache[2232] = decodeString(6972, 24766);
cache[2233] = decodeString(6973, 11376);
cache[2234] = decodeString(6974, 10282);
cache[2235] = decodeString(6975, -31894);
cache[2236] = decodeString(6968, -4021);
cache[2237] = decodeString(6969, 9823);
cache[2238] = decodeString(6970, -26207);
cache[2239] = decodeString(6971, -4841);
cache[2240] = decodeString(6980, 26310);
cache[2241] = decodeString(6981, 5470);
cache[2242] = decodeString(6982, -20620);
cache[2243] = decodeString(6983, -28854);
cache[2244] = decodeString(6976, -12241);
cache[2245] = decodeString(6977, 6513);
cache[2246] = decodeString(6978, -3435);
cache[2247] = decodeString(6979, 20715);
cache[2248] = decodeString(6988, 22702);
cache[2249] = decodeString(6989, 26271);
cache[2250] = decodeString(6990, -24286);
cache[2251] = decodeString(6991, 12727);
cache[2252] = decodeString(6984, 3219);
cache[2253] = decodeString(6985, 14260);
cache[2254] = decodeString(6986, -18467);
cache[2255] = decodeString(6987, 8021);
cache[2256] = decodeString(6996, -29364);
cache[2257] = decodeString(6997, -23770);
cache[2258] = decodeString(6998, 13031);
cache[2259] = decodeString(6999, -20922);
cache[2260] = decodeString(6992, 8826);
cache[2261] = decodeString(6993, -7580);
// Last write. 2262 XOR 4996 gives 6994. Any entry added after this one takes index 2263 and needs
// cache to have at least 2264 slots.
cache[2262] = decodeString(6994, -26682);
  }
 

  // Fills one section of the cache with decoded strings.
  private static void populateCache() {
    // This local names the same array object as the static field, so every store below lands in
    // StringTable.cache. In each store, the array reference and index are evaluated first, then
    // decodeString is called, and only after that come the null and bounds checks. A null or short
    // array still costs one decodeString call before the NullPointerException or
    // ArrayIndexOutOfBoundsException.
    Object[] cache = StringTable.cache;
    // The method starts partway through a group. Slot 2263 is the last of the aligned group 2256
    // to 2263, so its offset 7 becomes 3, which gives 6992 + 3 = 6995. From here through slot 4517
    // every slot is written once, 2255 entries in all.
    cache[2263] = decodeString(6995, 25415);
    // The 4 in the mask flips bit 2 of the slot, so the two halves of every aligned group of eight
    // trade places. Slots 2264 to 2267 take 7004 to 7007, and slots 2268 to 2271 take 7000 to
    // 7003.
    cache[2264] = decodeString(7004, -28550);
    // Every second argument in this method fits in a short (-32768 to 32767). Second arguments
    // repeat across slots: -1577 appears at both 2304 and 4506, and 12749 at both 2988 and 3028.
    // Only the first argument is unique per slot, so only the first argument can identify an
    // entry.
    cache[2265] = decodeString(7005, 11018);
    // The method has no throws clause, so decodeString can only fail here with an unchecked
    // exception or an error. If it fails, the slots already written keep their new values, and
    // every later slot in this method is left as it was.
    cache[2266] = decodeString(7006, 24102);
    cache[2267] = decodeString(7007, -14733);
    cache[2268] = decodeString(7000, 20584);
    cache[2269] = decodeString(7001, -8194);
    cache[2270] = decodeString(7002, -20687);
    cache[2271] = decodeString(7003, -12445);
    cache[2272] = decodeString(7012, -918);
    cache[2273] = decodeString(7013, 9257);
    cache[2274] = decodeString(7014, -26109);
    cache[2275] = decodeString(7015, -31638);
    cache[2276] = decodeString(7008, 3079);
    cache[2277] = decodeString(7009, -18233);
    cache[2278] = decodeString(7010, 8167);
    cache[2279] = decodeString(7011, 24743);
    cache[2280] = decodeString(7020, 12059);
    cache[2281] = decodeString(7021, -31605);
    cache[2282] = decodeString(7022, -1602);
    cache[2283] = decodeString(7023, 21928);
    cache[2284] = decodeString(7016, 15886);
    cache[2285] = decodeString(7017, 14389);
    cache[2286] = decodeString(7018, -1019);
    cache[2287] = decodeString(7019, -13287);
    cache[2288] = decodeString(7028, -31967);
    cache[2289] = decodeString(7029, -31881);
    cache[2290] = decodeString(7030, 13774);
    cache[2291] = decodeString(7031, 30303);
    cache[2292] = decodeString(7024, -23845);
    cache[2293] = decodeString(7025, 5523);
    cache[2294] = decodeString(7026, -12781);
    cache[2295] = decodeString(7027, 29695);
    cache[2296] = decodeString(7036, 7041);
    cache[2297] = decodeString(7037, 29923);
    cache[2298] = decodeString(7038, 25935);
    cache[2299] = decodeString(7039, 17224);
    cache[2300] = decodeString(7032, -29977);
    cache[2301] = decodeString(7033, 7004);
    cache[2302] = decodeString(7034, 15778);
    cache[2303] = decodeString(7035, 8698);
    // Bits 7 to 11 of the slot select a block of 128, and the mask XORs that block number with 39
    // (4996 = 39 * 128 + 4). Block 18 (slots 2304 to 2431) becomes 18 ^ 39 = 53, so its first
    // arguments run from 6784 to 6911.
    cache[2304] = decodeString(6788, -1577);
    cache[2305] = decodeString(6789, -8237);
    cache[2306] = decodeString(6790, 21075);
    cache[2307] = decodeString(6791, 22930);
    cache[2308] = decodeString(6784, -17878);
    cache[2309] = decodeString(6785, -32483);
    cache[2310] = decodeString(6786, 30823);
    cache[2311] = decodeString(6787, -184);
    cache[2312] = decodeString(6796, 24145);
    cache[2313] = decodeString(6797, 8115);
    cache[2314] = decodeString(6798, -21357);
    cache[2315] = decodeString(6799, -10148);
    cache[2316] = decodeString(6792, -32146);
    cache[2317] = decodeString(6793, 27445);
    cache[2318] = decodeString(6794, 29243);
    cache[2319] = decodeString(6795, -1907);
    cache[2320] = decodeString(6804, -19339);
    cache[2321] = decodeString(6805, -16273);
    cache[2322] = decodeString(6806, -24972);
    cache[2323] = decodeString(6807, 11776);
    cache[2324] = decodeString(6800, -25555);
    cache[2325] = decodeString(6801, 23622);
    cache[2326] = decodeString(6802, -25604);
    cache[2327] = decodeString(6803, 1829);
    cache[2328] = decodeString(6812, -1515);
    cache[2329] = decodeString(6813, 6826);
    cache[2330] = decodeString(6814, 27903);
    cache[2331] = decodeString(6815, 13298);
    cache[2332] = decodeString(6808, -30224);
    cache[2333] = decodeString(6809, -3832);
    cache[2334] = decodeString(6810, 22481);
    cache[2335] = decodeString(6811, 26774);
    cache[2336] = decodeString(6820, -14796);
    cache[2337] = decodeString(6821, 5525);
    cache[2338] = decodeString(6822, -7808);
    cache[2339] = decodeString(6823, -5526);
    cache[2340] = decodeString(6816, 9428);
    cache[2341] = decodeString(6817, -8577);
    cache[2342] = decodeString(6818, -11268);
    cache[2343] = decodeString(6819, -22960);
    cache[2344] = decodeString(6828, 29961);
    cache[2345] = decodeString(6829, -2559);
    cache[2346] = decodeString(6830, 26976);
    cache[2347] = decodeString(6831, 2594);
    cache[2348] = decodeString(6824, -19542);
    cache[2349] = decodeString(6825, 20773);
    cache[2350] = decodeString(6826, 31359);
    cache[2351] = decodeString(6827, -4421);
    cache[2352] = decodeString(6836, -10006);
    cache[2353] = decodeString(6837, 2369);
    cache[2354] = decodeString(6838, -17698);
    cache[2355] = decodeString(6839, 18893);
    cache[2356] = decodeString(6832, -5870);
    cache[2357] = decodeString(6833, -1218);
    cache[2358] = decodeString(6834, 13146);
    cache[2359] = decodeString(6835, 4224);
    cache[2360] = decodeString(6844, 3210);
    cache[2361] = decodeString(6845, -23569);
    cache[2362] = decodeString(6846, -25267);
    cache[2363] = decodeString(6847, -502);
    cache[2364] = decodeString(6840, -10777);
    cache[2365] = decodeString(6841, 9247);
    cache[2366] = decodeString(6842, -5873);
    cache[2367] = decodeString(6843, 1824);
    cache[2368] = decodeString(6852, 11411);
    cache[2369] = decodeString(6853, 12833);
    cache[2370] = decodeString(6854, -5004);
    cache[2371] = decodeString(6855, -11920);
    cache[2372] = decodeString(6848, -13103);
    cache[2373] = decodeString(6849, 30518);
    cache[2374] = decodeString(6850, 12713);
    cache[2375] = decodeString(6851, -1406);
    cache[2376] = decodeString(6860, -17323);
    cache[2377] = decodeString(6861, 15239);
    cache[2378] = decodeString(6862, -14040);
    cache[2379] = decodeString(6863, 23156);
    cache[2380] = decodeString(6856, 9759);
    cache[2381] = decodeString(6857, -12468);
    cache[2382] = decodeString(6858, 6018);
    cache[2383] = decodeString(6859, 14658);
    cache[2384] = decodeString(6868, 28543);
    cache[2385] = decodeString(6869, -31894);
    cache[2386] = decodeString(6870, 19196);
    cache[2387] = decodeString(6871, -10927);
    cache[2388] = decodeString(6864, -23888);
    cache[2389] = decodeString(6865, 5963);
    cache[2390] = decodeString(6866, -22554);
    cache[2391] = decodeString(6867, -3065);
    cache[2392] = decodeString(6876, -23034);
    cache[2393] = decodeString(6877, -18528);
    cache[2394] = decodeString(6878, -5291);
    cache[2395] = decodeString(6879, 15179);
    cache[2396] = decodeString(6872, 8135);
    cache[2397] = decodeString(6873, 28411);
    cache[2398] = decodeString(6874, -18374);
    cache[2399] = decodeString(6875, -617);
    cache[2400] = decodeString(6884, 32383);
    cache[2401] = decodeString(6885, -31225);
    cache[2402] = decodeString(6886, 12814);
    cache[2403] = decodeString(6887, 9330);
    cache[2404] = decodeString(6880, 27018);
    cache[2405] = decodeString(6881, -17420);
    cache[2406] = decodeString(6882, -15395);
    cache[2407] = decodeString(6883, -872);
    cache[2408] = decodeString(6892, -22319);
    cache[2409] = decodeString(6893, -11783);
    cache[2410] = decodeString(6894, 27477);
    cache[2411] = decodeString(6895, -21167);
    cache[2412] = decodeString(6888, -31558);
    cache[2413] = decodeString(6889, -22755);
    cache[2414] = decodeString(6890, -20740);
    cache[2415] = decodeString(6891, 23968);
    cache[2416] = decodeString(6900, -32183);
    cache[2417] = decodeString(6901, 6511);
    cache[2418] = decodeString(6902, 3423);
    cache[2419] = decodeString(6903, 19759);
    cache[2420] = decodeString(6896, -17444);
    cache[2421] = decodeString(6897, -28077);
    cache[2422] = decodeString(6898, 26004);
    cache[2423] = decodeString(6899, 32437);
    cache[2424] = decodeString(6908, 15718);
    cache[2425] = decodeString(6909, -6537);
    cache[2426] = decodeString(6910, 26143);
    cache[2427] = decodeString(6911, -18402);
    cache[2428] = decodeString(6904, -23462);
    cache[2429] = decodeString(6905, -32116);
    cache[2430] = decodeString(6906, -1142);
    cache[2431] = decodeString(6907, 5226);
    // Block 19 (slots 2432 to 2559) becomes 19 ^ 39 = 52, so its first arguments run from 6656 to
    // 6783, just below the previous block's range.
    cache[2432] = decodeString(6660, 11785);
    cache[2433] = decodeString(6661, -10455);
    cache[2434] = decodeString(6662, -4769);
    cache[2435] = decodeString(6663, -11840);
    cache[2436] = decodeString(6656, -30780);
    cache[2437] = decodeString(6657, -24782);
    cache[2438] = decodeString(6658, -19520);
    cache[2439] = decodeString(6659, -3969);
    cache[2440] = decodeString(6668, 16054);
    cache[2441] = decodeString(6669, -20920);
    cache[2442] = decodeString(6670, -28575);
    cache[2443] = decodeString(6671, 11047);
    cache[2444] = decodeString(6664, 24282);
    cache[2445] = decodeString(6665, -4720);
    cache[2446] = decodeString(6666, -8387);
    cache[2447] = decodeString(6667, 19301);
    cache[2448] = decodeString(6676, 21280);
    cache[2449] = decodeString(6677, 28756);
    cache[2450] = decodeString(6678, -23953);
    cache[2451] = decodeString(6679, 4570);
    cache[2452] = decodeString(6672, 27683);
    cache[2453] = decodeString(6673, 18848);
    cache[2454] = decodeString(6674, 9824);
    cache[2455] = decodeString(6675, 30491);
    cache[2456] = decodeString(6684, 23135);
    cache[2457] = decodeString(6685, 27530);
    cache[2458] = decodeString(6686, 31051);
    cache[2459] = decodeString(6687, 25631);
    cache[2460] = decodeString(6680, 6397);
    cache[2461] = decodeString(6681, -12928);
    cache[2462] = decodeString(6682, -5577);
    cache[2463] = decodeString(6683, -30122);
    cache[2464] = decodeString(6692, -23010);
    cache[2465] = decodeString(6693, 17567);
    cache[2466] = decodeString(6694, -2938);
    cache[2467] = decodeString(6695, 28615);
    cache[2468] = decodeString(6688, 3635);
    cache[2469] = decodeString(6689, -31566);
    cache[2470] = decodeString(6690, 32736);
    cache[2471] = decodeString(6691, 26337);
    cache[2472] = decodeString(6700, 7064);
    cache[2473] = decodeString(6701, -4108);
    cache[2474] = decodeString(6702, 14317);
    cache[2475] = decodeString(6703, -7822);
    cache[2476] = decodeString(6696, -11949);
    cache[2477] = decodeString(6697, -14923);
    cache[2478] = decodeString(6698, -26670);
    cache[2479] = decodeString(6699, 31209);
    cache[2480] = decodeString(6708, -3045);
    cache[2481] = decodeString(6709, 10072);
    cache[2482] = decodeString(6710, 31643);
    cache[2483] = decodeString(6711, -8359);
    cache[2484] = decodeString(6704, 19819);
    cache[2485] = decodeString(6705, -23408);
    cache[2486] = decodeString(6706, -9940);
    cache[2487] = decodeString(6707, -30688);
    cache[2488] = decodeString(6716, 4663);
    cache[2489] = decodeString(6717, -6727);
    cache[2490] = decodeString(6718, 29495);
    cache[2491] = decodeString(6719, 26800);
    cache[2492] = decodeString(6712, -11105);
    cache[2493] = decodeString(6713, 27264);
    cache[2494] = decodeString(6714, 8970);
    cache[2495] = decodeString(6715, 19911);
    cache[2496] = decodeString(6724, 13018);
    cache[2497] = decodeString(6725, -6551);
    cache[2498] = decodeString(6726, 30521);
    cache[2499] = decodeString(6727, 25603);
    cache[2500] = decodeString(6720, 22185);
    cache[2501] = decodeString(6721, 22070);
    cache[2502] = decodeString(6722, 21747);
    cache[2503] = decodeString(6723, 2903);
    cache[2504] = decodeString(6732, 7625);
    cache[2505] = decodeString(6733, 2433);
    cache[2506] = decodeString(6734, -21927);
    cache[2507] = decodeString(6735, 21092);
    cache[2508] = decodeString(6728, 19330);
    cache[2509] = decodeString(6729, -31819);
    cache[2510] = decodeString(6730, 20084);
    cache[2511] = decodeString(6731, 17522);
    cache[2512] = decodeString(6740, 22955);
    cache[2513] = decodeString(6741, -12183);
    cache[2514] = decodeString(6742, 194);
    cache[2515] = decodeString(6743, 30789);
    cache[2516] = decodeString(6736, 5456);
    cache[2517] = decodeString(6737, 10314);
    cache[2518] = decodeString(6738, 31603);
    cache[2519] = decodeString(6739, 24620);
    cache[2520] = decodeString(6748, 23108);
    cache[2521] = decodeString(6749, 22638);
    cache[2522] = decodeString(6750, 7179);
    cache[2523] = decodeString(6751, -25585);
    cache[2524] = decodeString(6744, 3537);
    cache[2525] = decodeString(6745, -5521);
    cache[2526] = decodeString(6746, 1506);
    cache[2527] = decodeString(6747, -14638);
    cache[2528] = decodeString(6756, 7720);
    cache[2529] = decodeString(6757, -4499);
    cache[2530] = decodeString(6758, -6553);
    cache[2531] = decodeString(6759, 27224);
    cache[2532] = decodeString(6752, 1546);
    cache[2533] = decodeString(6753, 24309);
    cache[2534] = decodeString(6754, 12390);
    cache[2535] = decodeString(6755, -12031);
    cache[2536] = decodeString(6764, -3441);
    cache[2537] = decodeString(6765, 23873);
    cache[2538] = decodeString(6766, -15090);
    cache[2539] = decodeString(6767, 13997);
    cache[2540] = decodeString(6760, 2331);
    cache[2541] = decodeString(6761, -11819);
    cache[2542] = decodeString(6762, -13461);
    cache[2543] = decodeString(6763, -14694);
    cache[2544] = decodeString(6772, -31827);
    cache[2545] = decodeString(6773, -24232);
    cache[2546] = decodeString(6774, -1560);
    cache[2547] = decodeString(6775, -6056);
    cache[2548] = decodeString(6768, 291);
    cache[2549] = decodeString(6769, 31964);
    cache[2550] = decodeString(6770, 13906);
    cache[2551] = decodeString(6771, -21781);
    cache[2552] = decodeString(6780, 2849);
    cache[2553] = decodeString(6781, -1753);
    cache[2554] = decodeString(6782, 22243);
    cache[2555] = decodeString(6783, 7012);
    cache[2556] = decodeString(6776, 7387);
    cache[2557] = decodeString(6777, -8901);
    cache[2558] = decodeString(6778, -7168);
    cache[2559] = decodeString(6779, -5769);
    // Block 20 (slots 2560 to 2687) becomes 20 ^ 39 = 51, so its first arguments run from 6528 to
    // 6655.
    cache[2560] = decodeString(6532, -11964);
    cache[2561] = decodeString(6533, -6705);
    cache[2562] = decodeString(6534, 31887);
    cache[2563] = decodeString(6535, -1987);
    cache[2564] = decodeString(6528, 27564);
    cache[2565] = decodeString(6529, 11300);
    cache[2566] = decodeString(6530, -9297);
    cache[2567] = decodeString(6531, -23123);
    cache[2568] = decodeString(6540, 28225);
    cache[2569] = decodeString(6541, 18335);
    cache[2570] = decodeString(6542, -12454);
    cache[2571] = decodeString(6543, 28286);
    cache[2572] = decodeString(6536, -18646);
    cache[2573] = decodeString(6537, 19179);
    cache[2574] = decodeString(6538, 28033);
    cache[2575] = decodeString(6539, -3277);
    cache[2576] = decodeString(6548, -3890);
    cache[2577] = decodeString(6549, -13406);
    cache[2578] = decodeString(6550, -24444);
    cache[2579] = decodeString(6551, 14950);
    cache[2580] = decodeString(6544, -31445);
    cache[2581] = decodeString(6545, 6655);
    cache[2582] = decodeString(6546, 30079);
    cache[2583] = decodeString(6547, -23057);
    cache[2584] = decodeString(6556, 30346);
    cache[2585] = decodeString(6557, 26989);
    cache[2586] = decodeString(6558, 11620);
    cache[2587] = decodeString(6559, -21814);
    cache[2588] = decodeString(6552, 31132);
    cache[2589] = decodeString(6553, 20161);
    cache[2590] = decodeString(6554, 11614);
    cache[2591] = decodeString(6555, 10943);
    cache[2592] = decodeString(6564, -4515);
    cache[2593] = decodeString(6565, 25742);
    cache[2594] = decodeString(6566, -30260);
    cache[2595] = decodeString(6567, 26295);
    cache[2596] = decodeString(6560, -28002);
    cache[2597] = decodeString(6561, 29799);
    cache[2598] = decodeString(6562, 1499);
    cache[2599] = decodeString(6563, -13933);
    cache[2600] = decodeString(6572, 3186);
    cache[2601] = decodeString(6573, 1354);
    cache[2602] = decodeString(6574, 30327);
    cache[2603] = decodeString(6575, -7566);
    cache[2604] = decodeString(6568, -18261);
    cache[2605] = decodeString(6569, 3288);
    cache[2606] = decodeString(6570, 16821);
    cache[2607] = decodeString(6571, -13295);
    cache[2608] = decodeString(6580, 241);
    cache[2609] = decodeString(6581, -28397);
    cache[2610] = decodeString(6582, -18720);
    cache[2611] = decodeString(6583, 3661);
    cache[2612] = decodeString(6576, -22632);
    cache[2613] = decodeString(6577, 14647);
    cache[2614] = decodeString(6578, -28714);
    cache[2615] = decodeString(6579, -22770);
    cache[2616] = decodeString(6588, -26961);
    cache[2617] = decodeString(6589, 21811);
    cache[2618] = decodeString(6590, -11203);
    cache[2619] = decodeString(6591, 10037);
    cache[2620] = decodeString(6584, -23249);
    cache[2621] = decodeString(6585, 6009);
    cache[2622] = decodeString(6586, 28626);
    cache[2623] = decodeString(6587, -21742);
    cache[2624] = decodeString(6596, 8657);
    cache[2625] = decodeString(6597, -384);
    cache[2626] = decodeString(6598, 20598);
    cache[2627] = decodeString(6599, -2007);
    cache[2628] = decodeString(6592, 22708);
    cache[2629] = decodeString(6593, 14237);
    cache[2630] = decodeString(6594, -5486);
    cache[2631] = decodeString(6595, -13881);
    cache[2632] = decodeString(6604, -27314);
    cache[2633] = decodeString(6605, 4287);
    cache[2634] = decodeString(6606, -17545);
    cache[2635] = decodeString(6607, -3056);
    cache[2636] = decodeString(6600, -1360);
    cache[2637] = decodeString(6601, 29449);
    cache[2638] = decodeString(6602, -30610);
    cache[2639] = decodeString(6603, -31758);
    cache[2640] = decodeString(6612, 28304);
    cache[2641] = decodeString(6613, 24142);
    cache[2642] = decodeString(6614, 8188);
    cache[2643] = decodeString(6615, 10186);
    cache[2644] = decodeString(6608, -20543);
    cache[2645] = decodeString(6609, -30579);
    cache[2646] = decodeString(6610, -20948);
    cache[2647] = decodeString(6611, -6624);
    cache[2648] = decodeString(6620, 21945);
    cache[2649] = decodeString(6621, -2032);
    cache[2650] = decodeString(6622, -30317);
    cache[2651] = decodeString(6623, -29420);
    cache[2652] = decodeString(6616, -7019);
    cache[2653] = decodeString(6617, 14893);
    cache[2654] = decodeString(6618, -32674);
    cache[2655] = decodeString(6619, 28061);
    cache[2656] = decodeString(6628, -31737);
    cache[2657] = decodeString(6629, 30838);
    cache[2658] = decodeString(6630, -1306);
    cache[2659] = decodeString(6631, -12774);
    cache[2660] = decodeString(6624, -20753);
    cache[2661] = decodeString(6625, -13177);
    cache[2662] = decodeString(6626, 29855);
    cache[2663] = decodeString(6627, 23672);
    cache[2664] = decodeString(6636, 818);
    cache[2665] = decodeString(6637, -15552);
    cache[2666] = decodeString(6638, 27070);
    cache[2667] = decodeString(6639, -427);
    cache[2668] = decodeString(6632, 17154);
    cache[2669] = decodeString(6633, -16365);
    cache[2670] = decodeString(6634, 30685);
    cache[2671] = decodeString(6635, -30175);
    cache[2672] = decodeString(6644, 31974);
    cache[2673] = decodeString(6645, -2179);
    cache[2674] = decodeString(6646, -3367);
    cache[2675] = decodeString(6647, -1454);
    cache[2676] = decodeString(6640, 157);
    cache[2677] = decodeString(6641, -8333);
    cache[2678] = decodeString(6642, 12429);
    cache[2679] = decodeString(6643, 16818);
    cache[2680] = decodeString(6652, 13216);
    cache[2681] = decodeString(6653, -1055);
    cache[2682] = decodeString(6654, 10518);
    cache[2683] = decodeString(6655, 12306);
    cache[2684] = decodeString(6648, -29748);
    cache[2685] = decodeString(6649, 12203);
    cache[2686] = decodeString(6650, -18035);
    cache[2687] = decodeString(6651, -14858);
    // Block 21 (slots 2688 to 2815) becomes 21 ^ 39 = 50, so its first arguments run from 6400 to
    // 6527.
    cache[2688] = decodeString(6404, 11124);
    cache[2689] = decodeString(6405, -16838);
    cache[2690] = decodeString(6406, -11932);
    cache[2691] = decodeString(6407, -19516);
    cache[2692] = decodeString(6400, -17488);
    cache[2693] = decodeString(6401, -898);
    cache[2694] = decodeString(6402, 18014);
    cache[2695] = decodeString(6403, 30329);
    cache[2696] = decodeString(6412, 22334);
    cache[2697] = decodeString(6413, -6520);
    cache[2698] = decodeString(6414, 4108);
    cache[2699] = decodeString(6415, 32233);
    cache[2700] = decodeString(6408, 29117);
    cache[2701] = decodeString(6409, 30950);
    cache[2702] = decodeString(6410, 19380);
    cache[2703] = decodeString(6411, -21166);
    cache[2704] = decodeString(6420, 10259);
    cache[2705] = decodeString(6421, -1197);
    cache[2706] = decodeString(6422, 8559);
    cache[2707] = decodeString(6423, -25000);
    cache[2708] = decodeString(6416, 10335);
    cache[2709] = decodeString(6417, -9608);
    cache[2710] = decodeString(6418, -12976);
    cache[2711] = decodeString(6419, -25776);
    cache[2712] = decodeString(6428, -19246);
    cache[2713] = decodeString(6429, 19802);
    cache[2714] = decodeString(6430, 2914);
    cache[2715] = decodeString(6431, -29068);
    cache[2716] = decodeString(6424, 32290);
    cache[2717] = decodeString(6425, 13411);
    cache[2718] = decodeString(6426, -28614);
    cache[2719] = decodeString(6427, -25989);
    cache[2720] = decodeString(6436, 24388);
    cache[2721] = decodeString(6437, -4461);
    cache[2722] = decodeString(6438, 24342);
    cache[2723] = decodeString(6439, -20347);
    cache[2724] = decodeString(6432, 15146);
    cache[2725] = decodeString(6433, -26458);
    cache[2726] = decodeString(6434, 15523);
    cache[2727] = decodeString(6435, -32287);
    cache[2728] = decodeString(6444, 14494);
    cache[2729] = decodeString(6445, 15520);
    cache[2730] = decodeString(6446, 15274);
    cache[2731] = decodeString(6447, 12885);
    cache[2732] = decodeString(6440, 22399);
    cache[2733] = decodeString(6441, -31807);
    cache[2734] = decodeString(6442, -14773);
    cache[2735] = decodeString(6443, 27550);
    cache[2736] = decodeString(6452, 23881);
    cache[2737] = decodeString(6453, 13524);
    cache[2738] = decodeString(6454, 2950);
    cache[2739] = decodeString(6455, 31291);
    cache[2740] = decodeString(6448, 30375);
    cache[2741] = decodeString(6449, 15031);
    cache[2742] = decodeString(6450, 18598);
    cache[2743] = decodeString(6451, -29921);
    cache[2744] = decodeString(6460, 15174);
    cache[2745] = decodeString(6461, -13710);
    cache[2746] = decodeString(6462, 32515);
    cache[2747] = decodeString(6463, 10370);
    cache[2748] = decodeString(6456, 16147);
    cache[2749] = decodeString(6457, 25063);
    cache[2750] = decodeString(6458, 2588);
    cache[2751] = decodeString(6459, 8517);
    cache[2752] = decodeString(6468, -7654);
    cache[2753] = decodeString(6469, 1001);
    cache[2754] = decodeString(6470, 16540);
    cache[2755] = decodeString(6471, -21958);
    cache[2756] = decodeString(6464, 22355);
    cache[2757] = decodeString(6465, -16271);
    cache[2758] = decodeString(6466, -23690);
    cache[2759] = decodeString(6467, -29598);
    cache[2760] = decodeString(6476, 10734);
    cache[2761] = decodeString(6477, -625);
    cache[2762] = decodeString(6478, -6679);
    cache[2763] = decodeString(6479, -20585);
    cache[2764] = decodeString(6472, 8156);
    cache[2765] = decodeString(6473, 32298);
    cache[2766] = decodeString(6474, -18642);
    cache[2767] = decodeString(6475, -2212);
    cache[2768] = decodeString(6484, -1833);
    cache[2769] = decodeString(6485, -866);
    cache[2770] = decodeString(6486, -24379);
    cache[2771] = decodeString(6487, -17764);
    cache[2772] = decodeString(6480, 4056);
    cache[2773] = decodeString(6481, 12488);
    cache[2774] = decodeString(6482, -15487);
    cache[2775] = decodeString(6483, -2755);
    cache[2776] = decodeString(6492, -29008);
    cache[2777] = decodeString(6493, -10350);
    cache[2778] = decodeString(6494, 24632);
    cache[2779] = decodeString(6495, 32426);
    cache[2780] = decodeString(6488, -10471);
    cache[2781] = decodeString(6489, 17098);
    cache[2782] = decodeString(6490, -11662);
    cache[2783] = decodeString(6491, -6532);
    cache[2784] = decodeString(6500, 29219);
    cache[2785] = decodeString(6501, -5379);
    cache[2786] = decodeString(6502, 24871);
    cache[2787] = decodeString(6503, -28191);
    cache[2788] = decodeString(6496, 21931);
    cache[2789] = decodeString(6497, -20069);
    cache[2790] = decodeString(6498, -12243);
    cache[2791] = decodeString(6499, 30195);
    cache[2792] = decodeString(6508, -31312);
    cache[2793] = decodeString(6509, 25904);
    cache[2794] = decodeString(6510, -25543);
    cache[2795] = decodeString(6511, -29114);
    cache[2796] = decodeString(6504, -23651);
    cache[2797] = decodeString(6505, 2610);
    cache[2798] = decodeString(6506, -2562);
    cache[2799] = decodeString(6507, 5897);
    cache[2800] = decodeString(6516, 29215);
    cache[2801] = decodeString(6517, 595);
    cache[2802] = decodeString(6518, 8413);
    cache[2803] = decodeString(6519, 24659);
    cache[2804] = decodeString(6512, -15760);
    cache[2805] = decodeString(6513, 23645);
    cache[2806] = decodeString(6514, -16567);
    cache[2807] = decodeString(6515, -1851);
    cache[2808] = decodeString(6524, 14695);
    cache[2809] = decodeString(6525, 22421);
    cache[2810] = decodeString(6526, -13883);
    cache[2811] = decodeString(6527, -23080);
    cache[2812] = decodeString(6520, 5730);
    cache[2813] = decodeString(6521, -31204);
    cache[2814] = decodeString(6522, -32485);
    cache[2815] = decodeString(6523, -28408);
    // Block 22 (slots 2816 to 2943) becomes 22 ^ 39 = 49, so its first arguments run from 6272 to
    // 6399.
    cache[2816] = decodeString(6276, -28594);
    cache[2817] = decodeString(6277, -2250);
    cache[2818] = decodeString(6278, -5033);
    cache[2819] = decodeString(6279, -30619);
    cache[2820] = decodeString(6272, -29577);
    cache[2821] = decodeString(6273, 28510);
    cache[2822] = decodeString(6274, -5121);
    cache[2823] = decodeString(6275, -31603);
    cache[2824] = decodeString(6284, -18409);
    cache[2825] = decodeString(6285, -29020);
    cache[2826] = decodeString(6286, -1268);
    cache[2827] = decodeString(6287, 31174);
    cache[2828] = decodeString(6280, 6961);
    cache[2829] = decodeString(6281, 3233);
    cache[2830] = decodeString(6282, -5142);
    cache[2831] = decodeString(6283, -11815);
    cache[2832] = decodeString(6292, 1063);
    cache[2833] = decodeString(6293, 9278);
    cache[2834] = decodeString(6294, -8907);
    cache[2835] = decodeString(6295, 17651);
    cache[2836] = decodeString(6288, -10940);
    cache[2837] = decodeString(6289, 3397);
    cache[2838] = decodeString(6290, -30663);
    cache[2839] = decodeString(6291, 8628);
    cache[2840] = decodeString(6300, 11075);
    cache[2841] = decodeString(6301, -14046);
    cache[2842] = decodeString(6302, -19209);
    cache[2843] = decodeString(6303, 25990);
    cache[2844] = decodeString(6296, -12375);
    cache[2845] = decodeString(6297, -11577);
    cache[2846] = decodeString(6298, 23770);
    cache[2847] = decodeString(6299, -30018);
    cache[2848] = decodeString(6308, -15229);
    cache[2849] = decodeString(6309, 29238);
    cache[2850] = decodeString(6310, -18458);
    cache[2851] = decodeString(6311, -25475);
    cache[2852] = decodeString(6304, 20664);
    cache[2853] = decodeString(6305, 22915);
    cache[2854] = decodeString(6306, -20500);
    cache[2855] = decodeString(6307, 12918);
    cache[2856] = decodeString(6316, 13274);
    cache[2857] = decodeString(6317, -10901);
    cache[2858] = decodeString(6318, 31850);
    cache[2859] = decodeString(6319, -31379);
    cache[2860] = decodeString(6312, -19013);
    cache[2861] = decodeString(6313, -15041);
    cache[2862] = decodeString(6314, 8259);
    cache[2863] = decodeString(6315, -21118);
    cache[2864] = decodeString(6324, 26429);
    cache[2865] = decodeString(6325, 29080);
    cache[2866] = decodeString(6326, 13749);
    cache[2867] = decodeString(6327, -16847);
    cache[2868] = decodeString(6320, 841);
    cache[2869] = decodeString(6321, 24893);
    cache[2870] = decodeString(6322, 19336);
    cache[2871] = decodeString(6323, 2649);
    cache[2872] = decodeString(6332, 13771);
    cache[2873] = decodeString(6333, 5045);
    cache[2874] = decodeString(6334, 18944);
    cache[2875] = decodeString(6335, -15644);
    cache[2876] = decodeString(6328, 16748);
    cache[2877] = decodeString(6329, 18099);
    cache[2878] = decodeString(6330, 1562);
    cache[2879] = decodeString(6331, 18143);
    cache[2880] = decodeString(6340, -23027);
    cache[2881] = decodeString(6341, -21670);
    cache[2882] = decodeString(6342, 9837);
    cache[2883] = decodeString(6343, 7706);
    cache[2884] = decodeString(6336, -24605);
    cache[2885] = decodeString(6337, 12797);
    cache[2886] = decodeString(6338, -23223);
    cache[2887] = decodeString(6339, 27489);
    cache[2888] = decodeString(6348, -10658);
    cache[2889] = decodeString(6349, -4511);
    cache[2890] = decodeString(6350, -6760);
    cache[2891] = decodeString(6351, 12611);
    cache[2892] = decodeString(6344, -9194);
    cache[2893] = decodeString(6345, -27553);
    cache[2894] = decodeString(6346, 4441);
    cache[2895] = decodeString(6347, 12967);
    cache[2896] = decodeString(6356, -13882);
    cache[2897] = decodeString(6357, 22374);
    cache[2898] = decodeString(6358, 19066);
    cache[2899] = decodeString(6359, 22644);
    cache[2900] = decodeString(6352, -5432);
    cache[2901] = decodeString(6353, -3558);
    cache[2902] = decodeString(6354, -13150);
    cache[2903] = decodeString(6355, 24709);
    cache[2904] = decodeString(6364, 11436);
    cache[2905] = decodeString(6365, -17966);
    cache[2906] = decodeString(6366, 1635);
    cache[2907] = decodeString(6367, -1376);
    cache[2908] = decodeString(6360, 17184);
    cache[2909] = decodeString(6361, -21808);
    cache[2910] = decodeString(6362, 16289);
    cache[2911] = decodeString(6363, -20841);
    cache[2912] = decodeString(6372, 16203);
    cache[2913] = decodeString(6373, -32126);
    cache[2914] = decodeString(6374, 30492);
    cache[2915] = decodeString(6375, 9856);
    cache[2916] = decodeString(6368, -20715);
    cache[2917] = decodeString(6369, 17404);
    cache[2918] = decodeString(6370, 29298);
    cache[2919] = decodeString(6371, 24156);
    cache[2920] = decodeString(6380, -11365);
    cache[2921] = decodeString(6381, -28289);
    cache[2922] = decodeString(6382, 7001);
    cache[2923] = decodeString(6383, 2000);
    cache[2924] = decodeString(6376, 17135);
    cache[2925] = decodeString(6377, 13904);
    cache[2926] = decodeString(6378, 26197);
    cache[2927] = decodeString(6379, 3149);
    cache[2928] = decodeString(6388, 27179);
    cache[2929] = decodeString(6389, -26669);
    cache[2930] = decodeString(6390, 5301);
    cache[2931] = decodeString(6391, -6582);
    cache[2932] = decodeString(6384, -11676);
    cache[2933] = decodeString(6385, 13480);
    cache[2934] = decodeString(6386, 1188);
    cache[2935] = decodeString(6387, -27963);
    cache[2936] = decodeString(6396, 328);
    cache[2937] = decodeString(6397, 21282);
    cache[2938] = decodeString(6398, -23808);
    cache[2939] = decodeString(6399, -31090);
    cache[2940] = decodeString(6392, 15564);
    cache[2941] = decodeString(6393, -23787);
    cache[2942] = decodeString(6394, 14861);
    cache[2943] = decodeString(6395, 13275);
    // Block 23 (slots 2944 to 3071) becomes 23 ^ 39 = 48, so its first arguments run from 6144 to
    // 6271.
    cache[2944] = decodeString(6148, -19683);
    cache[2945] = decodeString(6149, -8070);
    cache[2946] = decodeString(6150, 30638);
    cache[2947] = decodeString(6151, -11907);
    cache[2948] = decodeString(6144, -10280);
    cache[2949] = decodeString(6145, -12695);
    cache[2950] = decodeString(6146, 9607);
    cache[2951] = decodeString(6147, 17566);
    cache[2952] = decodeString(6156, -24573);
    cache[2953] = decodeString(6157, 915);
    cache[2954] = decodeString(6158, 19644);
    cache[2955] = decodeString(6159, 17911);
    cache[2956] = decodeString(6152, -10023);
    cache[2957] = decodeString(6153, 21563);
    cache[2958] = decodeString(6154, -11571);
    cache[2959] = decodeString(6155, 27790);
    cache[2960] = decodeString(6164, -15583);
    cache[2961] = decodeString(6165, 12663);
    cache[2962] = decodeString(6166, 6429);
    cache[2963] = decodeString(6167, 7818);
    cache[2964] = decodeString(6160, 30292);
    cache[2965] = decodeString(6161, -27838);
    cache[2966] = decodeString(6162, 15986);
    cache[2967] = decodeString(6163, -6916);
    cache[2968] = decodeString(6172, -3743);
    cache[2969] = decodeString(6173, -15288);
    cache[2970] = decodeString(6174, 24909);
    cache[2971] = decodeString(6175, -4817);
    cache[2972] = decodeString(6168, 26326);
    cache[2973] = decodeString(6169, -21963);
    cache[2974] = decodeString(6170, 4210);
    cache[2975] = decodeString(6171, 20675);
    cache[2976] = decodeString(6180, 10366);
    cache[2977] = decodeString(6181, 15968);
    cache[2978] = decodeString(6182, -17430);
    cache[2979] = decodeString(6183, -17713);
    cache[2980] = decodeString(6176, -6320);
    cache[2981] = decodeString(6177, -2357);
    cache[2982] = decodeString(6178, 10440);
    cache[2983] = decodeString(6179, 17020);
    cache[2984] = decodeString(6188, 21211);
    cache[2985] = decodeString(6189, 8541);
    cache[2986] = decodeString(6190, 19957);
    cache[2987] = decodeString(6191, -17917);
    cache[2988] = decodeString(6184, 12749);
    cache[2989] = decodeString(6185, -24976);
    cache[2990] = decodeString(6186, 27058);
    cache[2991] = decodeString(6187, 16928);
    cache[2992] = decodeString(6196, 8072);
    cache[2993] = decodeString(6197, -8143);
    cache[2994] = decodeString(6198, 28364);
    cache[2995] = decodeString(6199, -7429);
    cache[2996] = decodeString(6192, -30933);
    cache[2997] = decodeString(6193, 13098);
    cache[2998] = decodeString(6194, -17612);
    cache[2999] = decodeString(6195, 7094);
    cache[3000] = decodeString(6204, -29799);
    cache[3001] = decodeString(6205, -32563);
    cache[3002] = decodeString(6206, -18395);
    cache[3003] = decodeString(6207, 160);
    cache[3004] = decodeString(6200, 26700);
    cache[3005] = decodeString(6201, 10098);
    cache[3006] = decodeString(6202, -23966);
    cache[3007] = decodeString(6203, 28993);
    cache[3008] = decodeString(6212, -27899);
    cache[3009] = decodeString(6213, 26950);
    cache[3010] = decodeString(6214, 5472);
    cache[3011] = decodeString(6215, 2600);
    cache[3012] = decodeString(6208, 10260);
    cache[3013] = decodeString(6209, 19158);
    cache[3014] = decodeString(6210, 26395);
    cache[3015] = decodeString(6211, -19512);
    cache[3016] = decodeString(6220, -18877);
    cache[3017] = decodeString(6221, 8827);
    cache[3018] = decodeString(6222, 7521);
    cache[3019] = decodeString(6223, -7692);
    cache[3020] = decodeString(6216, -28082);
    cache[3021] = decodeString(6217, 31328);
    cache[3022] = decodeString(6218, -9145);
    cache[3023] = decodeString(6219, -11715);
    cache[3024] = decodeString(6228, -505);
    cache[3025] = decodeString(6229, -16323);
    cache[3026] = decodeString(6230, 12396);
    cache[3027] = decodeString(6231, 1688);
    cache[3028] = decodeString(6224, 12749);
    cache[3029] = decodeString(6225, -20824);
    cache[3030] = decodeString(6226, -26576);
    cache[3031] = decodeString(6227, 17005);
    cache[3032] = decodeString(6236, -3540);
    cache[3033] = decodeString(6237, -7152);
    cache[3034] = decodeString(6238, 22986);
    cache[3035] = decodeString(6239, 18868);
    cache[3036] = decodeString(6232, -14639);
    cache[3037] = decodeString(6233, 5648);
    cache[3038] = decodeString(6234, 18635);
    cache[3039] = decodeString(6235, -10028);
    cache[3040] = decodeString(6244, -13121);
    cache[3041] = decodeString(6245, -2164);
    cache[3042] = decodeString(6246, 6976);
    cache[3043] = decodeString(6247, 25866);
    cache[3044] = decodeString(6240, -13183);
    cache[3045] = decodeString(6241, -21167);
    cache[3046] = decodeString(6242, 13924);
    cache[3047] = decodeString(6243, -26543);
    cache[3048] = decodeString(6252, 25162);
    cache[3049] = decodeString(6253, 17209);
    cache[3050] = decodeString(6254, -22806);
    cache[3051] = decodeString(6255, 31819);
    cache[3052] = decodeString(6248, -22466);
    cache[3053] = decodeString(6249, 7668);
    cache[3054] = decodeString(6250, -5337);
    cache[3055] = decodeString(6251, -15862);
    cache[3056] = decodeString(6260, 24456);
    cache[3057] = decodeString(6261, -22560);
    cache[3058] = decodeString(6262, -9874);
    cache[3059] = decodeString(6263, 10190);
    cache[3060] = decodeString(6256, 659);
    cache[3061] = decodeString(6257, -29154);
    cache[3062] = decodeString(6258, 23361);
    cache[3063] = decodeString(6259, 28384);
    cache[3064] = decodeString(6268, 5534);
    cache[3065] = decodeString(6269, 16890);
    cache[3066] = decodeString(6270, 6350);
    cache[3067] = decodeString(6271, 14039);
    cache[3068] = decodeString(6264, 24781);
    cache[3069] = decodeString(6265, -28517);
    cache[3070] = decodeString(6266, 6752);
    cache[3071] = decodeString(6267, -22936);
    // Block 24 (slots 3072 to 3199) becomes 24 ^ 39 = 63, so its first arguments jump up to 8064
    // to 8191. Bit 3 of the block number is now set, and the 0 in that position of 39 keeps it.
    cache[3072] = decodeString(8068, -9430);
    cache[3073] = decodeString(8069, -24814);
    cache[3074] = decodeString(8070, -25324);
    cache[3075] = decodeString(8071, -27552);
    cache[3076] = decodeString(8064, 28930);
    cache[3077] = decodeString(8065, 10735);
    cache[3078] = decodeString(8066, -30173);
    cache[3079] = decodeString(8067, 22700);
    cache[3080] = decodeString(8076, 26514);
    cache[3081] = decodeString(8077, -13144);
    cache[3082] = decodeString(8078, -21148);
    cache[3083] = decodeString(8079, -9345);
    cache[3084] = decodeString(8072, 16809);
    cache[3085] = decodeString(8073, -2501);
    cache[3086] = decodeString(8074, 23553);
    cache[3087] = decodeString(8075, 21519);
    cache[3088] = decodeString(8084, -30653);
    cache[3089] = decodeString(8085, -16541);
    cache[3090] = decodeString(8086, 2437);
    cache[3091] = decodeString(8087, 14980);
    cache[3092] = decodeString(8080, 21283);
    cache[3093] = decodeString(8081, -20508);
    cache[3094] = decodeString(8082, 14070);
    cache[3095] = decodeString(8083, -14411);
    cache[3096] = decodeString(8092, 30720);
    cache[3097] = decodeString(8093, -26016);
    cache[3098] = decodeString(8094, -31544);
    cache[3099] = decodeString(8095, -29394);
    cache[3100] = decodeString(8088, -24021);
    cache[3101] = decodeString(8089, -31138);
    cache[3102] = decodeString(8090, 2015);
    cache[3103] = decodeString(8091, -1728);
    cache[3104] = decodeString(8100, -3861);
    cache[3105] = decodeString(8101, 16946);
    cache[3106] = decodeString(8102, 24000);
    cache[3107] = decodeString(8103, -1820);
    cache[3108] = decodeString(8096, 20268);
    cache[3109] = decodeString(8097, -22266);
    cache[3110] = decodeString(8098, -1310);
    cache[3111] = decodeString(8099, -23754);
    cache[3112] = decodeString(8108, 11052);
    cache[3113] = decodeString(8109, 4820);
    cache[3114] = decodeString(8110, 25270);
    cache[3115] = decodeString(8111, -15074);
    cache[3116] = decodeString(8104, 29189);
    cache[3117] = decodeString(8105, 16180);
    cache[3118] = decodeString(8106, -29769);
    cache[3119] = decodeString(8107, -19734);
    cache[3120] = decodeString(8116, 19250);
    cache[3121] = decodeString(8117, -16458);
    cache[3122] = decodeString(8118, 244);
    cache[3123] = decodeString(8119, -13883);
    cache[3124] = decodeString(8112, -13244);
    cache[3125] = decodeString(8113, 10151);
    cache[3126] = decodeString(8114, 31740);
    cache[3127] = decodeString(8115, -29691);
    cache[3128] = decodeString(8124, 8793);
    cache[3129] = decodeString(8125, -1561);
    cache[3130] = decodeString(8126, -15571);
    cache[3131] = decodeString(8127, -23674);
    cache[3132] = decodeString(8120, 10648);
    cache[3133] = decodeString(8121, 18353);
    cache[3134] = decodeString(8122, -24315);
    cache[3135] = decodeString(8123, -8007);
    cache[3136] = decodeString(8132, -8189);
    cache[3137] = decodeString(8133, 26627);
    cache[3138] = decodeString(8134, -13685);
    cache[3139] = decodeString(8135, 32524);
    cache[3140] = decodeString(8128, -13024);
    cache[3141] = decodeString(8129, 19938);
    cache[3142] = decodeString(8130, -25484);
    cache[3143] = decodeString(8131, -28361);
    cache[3144] = decodeString(8140, -1772);
    cache[3145] = decodeString(8141, -14556);
    cache[3146] = decodeString(8142, 10538);
    cache[3147] = decodeString(8143, -10157);
    cache[3148] = decodeString(8136, -10092);
    cache[3149] = decodeString(8137, -483);
    cache[3150] = decodeString(8138, -18339);
    cache[3151] = decodeString(8139, -32732);
    cache[3152] = decodeString(8148, -31285);
    cache[3153] = decodeString(8149, -22390);
    cache[3154] = decodeString(8150, 19715);
    cache[3155] = decodeString(8151, 16252);
    cache[3156] = decodeString(8144, 13835);
    cache[3157] = decodeString(8145, 696);
    cache[3158] = decodeString(8146, 15521);
    cache[3159] = decodeString(8147, -13655);
    cache[3160] = decodeString(8156, -4499);
    cache[3161] = decodeString(8157, 4705);
    cache[3162] = decodeString(8158, -27820);
    cache[3163] = decodeString(8159, 2214);
    cache[3164] = decodeString(8152, -23302);
    cache[3165] = decodeString(8153, 22408);
    cache[3166] = decodeString(8154, -16036);
    cache[3167] = decodeString(8155, -15479);
    cache[3168] = decodeString(8164, -31771);
    cache[3169] = decodeString(8165, 10557);
    cache[3170] = decodeString(8166, -23804);
    cache[3171] = decodeString(8167, -24857);
    cache[3172] = decodeString(8160, -18017);
    cache[3173] = decodeString(8161, 12690);
    cache[3174] = decodeString(8162, -21239);
    cache[3175] = decodeString(8163, 26561);
    cache[3176] = decodeString(8172, 4164);
    cache[3177] = decodeString(8173, 27134);
    cache[3178] = decodeString(8174, -21241);
    cache[3179] = decodeString(8175, -11666);
    cache[3180] = decodeString(8168, -23936);
    cache[3181] = decodeString(8169, -11655);
    cache[3182] = decodeString(8170, -28809);
    cache[3183] = decodeString(8171, 25351);
    cache[3184] = decodeString(8180, 31134);
    cache[3185] = decodeString(8181, -20841);
    cache[3186] = decodeString(8182, -27241);
    cache[3187] = decodeString(8183, -21327);
    cache[3188] = decodeString(8176, -30912);
    cache[3189] = decodeString(8177, 16249);
    cache[3190] = decodeString(8178, 3717);
    cache[3191] = decodeString(8179, 20672);
    cache[3192] = decodeString(8188, 5565);
    cache[3193] = decodeString(8189, -11286);
    cache[3194] = decodeString(8190, 584);
    cache[3195] = decodeString(8191, 16064);
    cache[3196] = decodeString(8184, 14456);
    cache[3197] = decodeString(8185, 9977);
    cache[3198] = decodeString(8186, -8006);
    cache[3199] = decodeString(8187, -4070);
    // Block 25 (slots 3200 to 3327) becomes 25 ^ 39 = 62, so its first arguments run from 7936 to
    // 8063.
    cache[3200] = decodeString(7940, -23007);
    cache[3201] = decodeString(7941, -12110);
    cache[3202] = decodeString(7942, 15771);
    cache[3203] = decodeString(7943, -14195);
    cache[3204] = decodeString(7936, -30428);
    cache[3205] = decodeString(7937, -31744);
    cache[3206] = decodeString(7938, -22089);
    cache[3207] = decodeString(7939, -16672);
    cache[3208] = decodeString(7948, 21594);
    cache[3209] = decodeString(7949, 24811);
    cache[3210] = decodeString(7950, 12903);
    cache[3211] = decodeString(7951, 27617);
    cache[3212] = decodeString(7944, -27151);
    cache[3213] = decodeString(7945, 20650);
    cache[3214] = decodeString(7946, -21232);
    cache[3215] = decodeString(7947, -4369);
    cache[3216] = decodeString(7956, -5221);
    cache[3217] = decodeString(7957, -9823);
    cache[3218] = decodeString(7958, 23477);
    cache[3219] = decodeString(7959, 14172);
    cache[3220] = decodeString(7952, -2876);
    cache[3221] = decodeString(7953, 7992);
    cache[3222] = decodeString(7954, -20960);
    cache[3223] = decodeString(7955, -10397);
    cache[3224] = decodeString(7964, 3560);
    cache[3225] = decodeString(7965, -6634);
    cache[3226] = decodeString(7966, -2487);
    cache[3227] = decodeString(7967, 17321);
    cache[3228] = decodeString(7960, 7331);
    cache[3229] = decodeString(7961, -24451);
    cache[3230] = decodeString(7962, 22188);
    cache[3231] = decodeString(7963, -2637);
    cache[3232] = decodeString(7972, -21310);
    cache[3233] = decodeString(7973, -32303);
    cache[3234] = decodeString(7974, -23042);
    cache[3235] = decodeString(7975, 21498);
    cache[3236] = decodeString(7968, 19886);
    cache[3237] = decodeString(7969, 9612);
    cache[3238] = decodeString(7970, -13482);
    cache[3239] = decodeString(7971, 17525);
    cache[3240] = decodeString(7980, -27435);
    cache[3241] = decodeString(7981, -7498);
    cache[3242] = decodeString(7982, 5966);
    cache[3243] = decodeString(7983, 28568);
    cache[3244] = decodeString(7976, -31308);
    cache[3245] = decodeString(7977, -2768);
    cache[3246] = decodeString(7978, 29518);
    cache[3247] = decodeString(7979, 13073);
    cache[3248] = decodeString(7988, 24466);
    cache[3249] = decodeString(7989, -16231);
    cache[3250] = decodeString(7990, -17905);
    cache[3251] = decodeString(7991, 3800);
    cache[3252] = decodeString(7984, 30330);
    cache[3253] = decodeString(7985, -8347);
    cache[3254] = decodeString(7986, 26649);
    cache[3255] = decodeString(7987, 1343);
    cache[3256] = decodeString(7996, 6056);
    cache[3257] = decodeString(7997, 29776);
    cache[3258] = decodeString(7998, 7889);
    cache[3259] = decodeString(7999, 10273);
    cache[3260] = decodeString(7992, -1161);
    cache[3261] = decodeString(7993, 7338);
    cache[3262] = decodeString(7994, -8416);
    cache[3263] = decodeString(7995, 18937);
    cache[3264] = decodeString(8004, -20445);
    cache[3265] = decodeString(8005, 6515);
    cache[3266] = decodeString(8006, 21282);
    cache[3267] = decodeString(8007, 9630);
    cache[3268] = decodeString(8000, 21059);
    cache[3269] = decodeString(8001, -18659);
    cache[3270] = decodeString(8002, 13334);
    cache[3271] = decodeString(8003, 13498);
    cache[3272] = decodeString(8012, 12731);
    cache[3273] = decodeString(8013, -9370);
    cache[3274] = decodeString(8014, -30759);
    cache[3275] = decodeString(8015, 28623);
    cache[3276] = decodeString(8008, 2545);
    cache[3277] = decodeString(8009, 19459);
    cache[3278] = decodeString(8010, 28269);
    cache[3279] = decodeString(8011, -23872);
    cache[3280] = decodeString(8020, 3168);
    cache[3281] = decodeString(8021, -10429);
    cache[3282] = decodeString(8022, 3447);
    cache[3283] = decodeString(8023, -4143);
    cache[3284] = decodeString(8016, -22156);
    cache[3285] = decodeString(8017, 2151);
    cache[3286] = decodeString(8018, 32661);
    cache[3287] = decodeString(8019, 29733);
    cache[3288] = decodeString(8028, 22634);
    cache[3289] = decodeString(8029, 29642);
    cache[3290] = decodeString(8030, -30161);
    cache[3291] = decodeString(8031, -912);
    cache[3292] = decodeString(8024, -1034);
    cache[3293] = decodeString(8025, 20455);
    cache[3294] = decodeString(8026, -6429);
    cache[3295] = decodeString(8027, 15524);
    cache[3296] = decodeString(8036, -20267);
    cache[3297] = decodeString(8037, 7065);
    cache[3298] = decodeString(8038, -13271);
    cache[3299] = decodeString(8039, -14737);
    cache[3300] = decodeString(8032, 10941);
    cache[3301] = decodeString(8033, 13246);
    cache[3302] = decodeString(8034, -16707);
    cache[3303] = decodeString(8035, -9);
    cache[3304] = decodeString(8044, -9147);
    cache[3305] = decodeString(8045, 9626);
    cache[3306] = decodeString(8046, -17650);
    cache[3307] = decodeString(8047, 13243);
    cache[3308] = decodeString(8040, 5615);
    cache[3309] = decodeString(8041, -13382);
    cache[3310] = decodeString(8042, 27534);
    cache[3311] = decodeString(8043, -16534);
    cache[3312] = decodeString(8052, -20495);
    cache[3313] = decodeString(8053, 25230);
    cache[3314] = decodeString(8054, 428);
    cache[3315] = decodeString(8055, -11419);
    cache[3316] = decodeString(8048, 5532);
    cache[3317] = decodeString(8049, 10703);
    cache[3318] = decodeString(8050, 31338);
    cache[3319] = decodeString(8051, 6928);
    cache[3320] = decodeString(8060, 29793);
    cache[3321] = decodeString(8061, -23780);
    cache[3322] = decodeString(8062, 18994);
    cache[3323] = decodeString(8063, 4179);
    cache[3324] = decodeString(8056, -29800);
    cache[3325] = decodeString(8057, 19494);
    cache[3326] = decodeString(8058, 3393);
    cache[3327] = decodeString(8059, 1132);
    // Block 26 (slots 3328 to 3455) becomes 26 ^ 39 = 61, so its first arguments run from 7808 to
    // 7935.
    cache[3328] = decodeString(7812, -32176);
    cache[3329] = decodeString(7813, -13850);
    cache[3330] = decodeString(7814, 5691);
    cache[3331] = decodeString(7815, 5709);
    cache[3332] = decodeString(7808, -21925);
    cache[3333] = decodeString(7809, 14790);
    cache[3334] = decodeString(7810, 30014);
    cache[3335] = decodeString(7811, -24374);
    cache[3336] = decodeString(7820, -6484);
    cache[3337] = decodeString(7821, 16893);
    cache[3338] = decodeString(7822, -24512);
    cache[3339] = decodeString(7823, -16823);
    cache[3340] = decodeString(7816, 12827);
    cache[3341] = decodeString(7817, -18726);
    cache[3342] = decodeString(7818, 26253);
    cache[3343] = decodeString(7819, -11654);
    cache[3344] = decodeString(7828, 16199);
    cache[3345] = decodeString(7829, 32187);
    cache[3346] = decodeString(7830, -28166);
    cache[3347] = decodeString(7831, 4939);
    cache[3348] = decodeString(7824, 13616);
    cache[3349] = decodeString(7825, 12352);
    cache[3350] = decodeString(7826, -1608);
    cache[3351] = decodeString(7827, 17525);
    cache[3352] = decodeString(7836, 27396);
    cache[3353] = decodeString(7837, -18922);
    cache[3354] = decodeString(7838, 16686);
    cache[3355] = decodeString(7839, -7858);
    cache[3356] = decodeString(7832, -3448);
    cache[3357] = decodeString(7833, 28115);
    cache[3358] = decodeString(7834, 31492);
    cache[3359] = decodeString(7835, -20407);
    cache[3360] = decodeString(7844, -28292);
    cache[3361] = decodeString(7845, 23446);
    cache[3362] = decodeString(7846, 15744);
    cache[3363] = decodeString(7847, 32203);
    cache[3364] = decodeString(7840, -12578);
    cache[3365] = decodeString(7841, 380);
    cache[3366] = decodeString(7842, 16695);
    cache[3367] = decodeString(7843, -32695);
    cache[3368] = decodeString(7852, -25611);
    cache[3369] = decodeString(7853, 28314);
    cache[3370] = decodeString(7854, 24);
    cache[3371] = decodeString(7855, 1701);
    cache[3372] = decodeString(7848, -5182);
    cache[3373] = decodeString(7849, -24911);
    cache[3374] = decodeString(7850, 25551);
    cache[3375] = decodeString(7851, 23978);
    cache[3376] = decodeString(7860, 6);
    cache[3377] = decodeString(7861, -26473);
    cache[3378] = decodeString(7862, -18214);
    cache[3379] = decodeString(7863, -228);
    cache[3380] = decodeString(7856, -31547);
    cache[3381] = decodeString(7857, -14744);
    cache[3382] = decodeString(7858, 14433);
    cache[3383] = decodeString(7859, 31634);
    cache[3384] = decodeString(7868, 24368);
    cache[3385] = decodeString(7869, 8006);
    cache[3386] = decodeString(7870, 3468);
    cache[3387] = decodeString(7871, 31851);
    cache[3388] = decodeString(7864, 23750);
    cache[3389] = decodeString(7865, -12297);
    cache[3390] = decodeString(7866, -8600);
    cache[3391] = decodeString(7867, -22782);
    cache[3392] = decodeString(7876, 601);
    cache[3393] = decodeString(7877, 11412);
    cache[3394] = decodeString(7878, -16938);
    cache[3395] = decodeString(7879, -30487);
    cache[3396] = decodeString(7872, -31796);
    cache[3397] = decodeString(7873, -14815);
    cache[3398] = decodeString(7874, 1883);
    cache[3399] = decodeString(7875, 25780);
    cache[3400] = decodeString(7884, -18536);
    cache[3401] = decodeString(7885, 21795);
    cache[3402] = decodeString(7886, -19988);
    cache[3403] = decodeString(7887, 20381);
    cache[3404] = decodeString(7880, 25633);
    cache[3405] = decodeString(7881, -14010);
    cache[3406] = decodeString(7882, 27172);
    cache[3407] = decodeString(7883, -26053);
    cache[3408] = decodeString(7892, -1717);
    cache[3409] = decodeString(7893, 26255);
    cache[3410] = decodeString(7894, -3685);
    cache[3411] = decodeString(7895, -10636);
    cache[3412] = decodeString(7888, 5601);
    cache[3413] = decodeString(7889, 24328);
    cache[3414] = decodeString(7890, -18819);
    cache[3415] = decodeString(7891, -26353);
    cache[3416] = decodeString(7900, 7672);
    cache[3417] = decodeString(7901, 8743);
    cache[3418] = decodeString(7902, -22270);
    cache[3419] = decodeString(7903, -14636);
    cache[3420] = decodeString(7896, -15007);
    cache[3421] = decodeString(7897, -21050);
    cache[3422] = decodeString(7898, 8210);
    cache[3423] = decodeString(7899, -22658);
    cache[3424] = decodeString(7908, -32482);
    cache[3425] = decodeString(7909, 28338);
    cache[3426] = decodeString(7910, 15934);
    cache[3427] = decodeString(7911, -876);
    cache[3428] = decodeString(7904, 19703);
    cache[3429] = decodeString(7905, 1495);
    cache[3430] = decodeString(7906, 20424);
    cache[3431] = decodeString(7907, 13430);
    cache[3432] = decodeString(7916, -29802);
    cache[3433] = decodeString(7917, -1939);
    cache[3434] = decodeString(7918, 31026);
    cache[3435] = decodeString(7919, 2566);
    cache[3436] = decodeString(7912, 8645);
    cache[3437] = decodeString(7913, -3963);
    cache[3438] = decodeString(7914, -6079);
    cache[3439] = decodeString(7915, -26902);
    cache[3440] = decodeString(7924, -21840);
    cache[3441] = decodeString(7925, -10573);
    cache[3442] = decodeString(7926, -2341);
    cache[3443] = decodeString(7927, -28414);
    cache[3444] = decodeString(7920, 13932);
    cache[3445] = decodeString(7921, 32480);
    cache[3446] = decodeString(7922, -419);
    cache[3447] = decodeString(7923, -32316);
    cache[3448] = decodeString(7932, 6862);
    cache[3449] = decodeString(7933, -25080);
    cache[3450] = decodeString(7934, 30453);
    cache[3451] = decodeString(7935, 21358);
    cache[3452] = decodeString(7928, -30676);
    cache[3453] = decodeString(7929, -20223);
    cache[3454] = decodeString(7930, -23039);
    cache[3455] = decodeString(7931, 26227);
    // Block 27 (slots 3456 to 3583) becomes 27 ^ 39 = 60, so its first arguments run from 7680 to
    // 7807.
    cache[3456] = decodeString(7684, -5677);
    cache[3457] = decodeString(7685, -16817);
    cache[3458] = decodeString(7686, 4156);
    cache[3459] = decodeString(7687, 118);
    cache[3460] = decodeString(7680, -21042);
    cache[3461] = decodeString(7681, 5190);
    cache[3462] = decodeString(7682, 26162);
    cache[3463] = decodeString(7683, 15724);
    cache[3464] = decodeString(7692, 28598);
    cache[3465] = decodeString(7693, -14874);
    cache[3466] = decodeString(7694, 1042);
    cache[3467] = decodeString(7695, -4880);
    cache[3468] = decodeString(7688, -4429);
    cache[3469] = decodeString(7689, 32048);
    cache[3470] = decodeString(7690, 12581);
    cache[3471] = decodeString(7691, -19098);
    cache[3472] = decodeString(7700, 18198);
    cache[3473] = decodeString(7701, 18569);
    cache[3474] = decodeString(7702, -320);
    cache[3475] = decodeString(7703, 20739);
    cache[3476] = decodeString(7696, 32469);
    cache[3477] = decodeString(7697, -15066);
    cache[3478] = decodeString(7698, -31612);
    cache[3479] = decodeString(7699, 4468);
    cache[3480] = decodeString(7708, 19792);
    cache[3481] = decodeString(7709, 15809);
    cache[3482] = decodeString(7710, 14290);
    cache[3483] = decodeString(7711, 25726);
    cache[3484] = decodeString(7704, -26350);
    cache[3485] = decodeString(7705, 22197);
    cache[3486] = decodeString(7706, 19505);
    cache[3487] = decodeString(7707, 24696);
    cache[3488] = decodeString(7716, 3719);
    cache[3489] = decodeString(7717, 3154);
    cache[3490] = decodeString(7718, 24494);
    cache[3491] = decodeString(7719, -4586);
    cache[3492] = decodeString(7712, 14039);
    cache[3493] = decodeString(7713, 13156);
    cache[3494] = decodeString(7714, 12259);
    cache[3495] = decodeString(7715, -16532);
    cache[3496] = decodeString(7724, -19317);
    cache[3497] = decodeString(7725, 29904);
    cache[3498] = decodeString(7726, 16286);
    cache[3499] = decodeString(7727, -32301);
    cache[3500] = decodeString(7720, 340);
    cache[3501] = decodeString(7721, 25001);
    cache[3502] = decodeString(7722, 31383);
    cache[3503] = decodeString(7723, 5605);
    cache[3504] = decodeString(7732, 819);
    cache[3505] = decodeString(7733, -13331);
    cache[3506] = decodeString(7734, -675);
    cache[3507] = decodeString(7735, 1738);
    cache[3508] = decodeString(7728, -228);
    cache[3509] = decodeString(7729, 14622);
    cache[3510] = decodeString(7730, -23962);
    cache[3511] = decodeString(7731, -3812);
    cache[3512] = decodeString(7740, 31010);
    cache[3513] = decodeString(7741, -14902);
    cache[3514] = decodeString(7742, -14830);
    cache[3515] = decodeString(7743, -822);
    cache[3516] = decodeString(7736, -19619);
    cache[3517] = decodeString(7737, -4931);
    cache[3518] = decodeString(7738, -15121);
    cache[3519] = decodeString(7739, 1519);
    cache[3520] = decodeString(7748, 8850);
    cache[3521] = decodeString(7749, 18153);
    cache[3522] = decodeString(7750, -13567);
    cache[3523] = decodeString(7751, 22101);
    cache[3524] = decodeString(7744, -8082);
    cache[3525] = decodeString(7745, -27602);
    cache[3526] = decodeString(7746, 29530);
    cache[3527] = decodeString(7747, 21185);
    cache[3528] = decodeString(7756, -17768);
    cache[3529] = decodeString(7757, -19659);
    cache[3530] = decodeString(7758, 609);
    cache[3531] = decodeString(7759, -17716);
    cache[3532] = decodeString(7752, -6409);
    cache[3533] = decodeString(7753, 17944);
    cache[3534] = decodeString(7754, -5206);
    cache[3535] = decodeString(7755, 19771);
    cache[3536] = decodeString(7764, -16743);
    cache[3537] = decodeString(7765, 27112);
    cache[3538] = decodeString(7766, 6712);
    cache[3539] = decodeString(7767, -26927);
    cache[3540] = decodeString(7760, -9893);
    cache[3541] = decodeString(7761, -11827);
    cache[3542] = decodeString(7762, 15042);
    cache[3543] = decodeString(7763, 26695);
    cache[3544] = decodeString(7772, -17917);
    cache[3545] = decodeString(7773, 10295);
    cache[3546] = decodeString(7774, 5022);
    cache[3547] = decodeString(7775, 22864);
    cache[3548] = decodeString(7768, 27913);
    cache[3549] = decodeString(7769, -3447);
    cache[3550] = decodeString(7770, -3782);
    cache[3551] = decodeString(7771, 3617);
    cache[3552] = decodeString(7780, -24261);
    cache[3553] = decodeString(7781, 14217);
    cache[3554] = decodeString(7782, 14232);
    cache[3555] = decodeString(7783, -6221);
    cache[3556] = decodeString(7776, -4568);
    cache[3557] = decodeString(7777, 31621);
    cache[3558] = decodeString(7778, 3754);
    cache[3559] = decodeString(7779, 15476);
    cache[3560] = decodeString(7788, 32223);
    cache[3561] = decodeString(7789, 20596);
    cache[3562] = decodeString(7790, 1320);
    cache[3563] = decodeString(7791, 29379);
    cache[3564] = decodeString(7784, 15173);
    cache[3565] = decodeString(7785, 27709);
    cache[3566] = decodeString(7786, -16029);
    cache[3567] = decodeString(7787, 676);
    cache[3568] = decodeString(7796, -19806);
    cache[3569] = decodeString(7797, 17256);
    cache[3570] = decodeString(7798, -25249);
    cache[3571] = decodeString(7799, 32312);
    cache[3572] = decodeString(7792, -14008);
    cache[3573] = decodeString(7793, -31938);
    cache[3574] = decodeString(7794, -30414);
    cache[3575] = decodeString(7795, 10093);
    cache[3576] = decodeString(7804, -19320);
    cache[3577] = decodeString(7805, 30054);
    cache[3578] = decodeString(7806, -8227);
    cache[3579] = decodeString(7807, -1967);
    cache[3580] = decodeString(7800, 2483);
    cache[3581] = decodeString(7801, -13493);
    cache[3582] = decodeString(7802, -19579);
    cache[3583] = decodeString(7803, -20167);
    // Block 28 (slots 3584 to 3711) becomes 28 ^ 39 = 59, so its first arguments run from 7552 to
    // 7679.
    cache[3584] = decodeString(7556, 14459);
    cache[3585] = decodeString(7557, 4214);
    cache[3586] = decodeString(7558, 22523);
    cache[3587] = decodeString(7559, 31420);
    cache[3588] = decodeString(7552, -10477);
    cache[3589] = decodeString(7553, -13462);
    cache[3590] = decodeString(7554, 10737);
    cache[3591] = decodeString(7555, -32411);
    cache[3592] = decodeString(7564, -8382);
    cache[3593] = decodeString(7565, -1980);
    cache[3594] = decodeString(7566, 6940);
    cache[3595] = decodeString(7567, -8574);
    cache[3596] = decodeString(7560, 15477);
    cache[3597] = decodeString(7561, -28849);
    cache[3598] = decodeString(7562, 31071);
    cache[3599] = decodeString(7563, -14353);
    cache[3600] = decodeString(7572, -1966);
    cache[3601] = decodeString(7573, 22424);
    cache[3602] = decodeString(7574, -25545);
    cache[3603] = decodeString(7575, -20074);
    cache[3604] = decodeString(7568, 24655);
    cache[3605] = decodeString(7569, 32241);
    cache[3606] = decodeString(7570, -9052);
    cache[3607] = decodeString(7571, -2542);
    cache[3608] = decodeString(7580, -23874);
    cache[3609] = decodeString(7581, -5126);
    cache[3610] = decodeString(7582, -12234);
    cache[3611] = decodeString(7583, 1539);
    cache[3612] = decodeString(7576, 27084);
    cache[3613] = decodeString(7577, -10624);
    cache[3614] = decodeString(7578, 4064);
    cache[3615] = decodeString(7579, -31258);
    cache[3616] = decodeString(7588, 3085);
    cache[3617] = decodeString(7589, 1676);
    cache[3618] = decodeString(7590, -19850);
    cache[3619] = decodeString(7591, 21685);
    cache[3620] = decodeString(7584, 5892);
    cache[3621] = decodeString(7585, 22018);
    cache[3622] = decodeString(7586, -15838);
    cache[3623] = decodeString(7587, -16325);
    cache[3624] = decodeString(7596, -18530);
    cache[3625] = decodeString(7597, 17452);
    cache[3626] = decodeString(7598, 11420);
    cache[3627] = decodeString(7599, 13310);
    cache[3628] = decodeString(7592, 29106);
    cache[3629] = decodeString(7593, 9255);
    cache[3630] = decodeString(7594, -17867);
    cache[3631] = decodeString(7595, 11226);
    cache[3632] = decodeString(7604, 16970);
    cache[3633] = decodeString(7605, 13095);
    cache[3634] = decodeString(7606, 6818);
    cache[3635] = decodeString(7607, 7759);
    cache[3636] = decodeString(7600, 17603);
    cache[3637] = decodeString(7601, -8760);
    cache[3638] = decodeString(7602, 24285);
    cache[3639] = decodeString(7603, 13531);
    cache[3640] = decodeString(7612, -11216);
    cache[3641] = decodeString(7613, 10709);
    cache[3642] = decodeString(7614, 15394);
    cache[3643] = decodeString(7615, 17803);
    cache[3644] = decodeString(7608, 931);
    cache[3645] = decodeString(7609, -29559);
    cache[3646] = decodeString(7610, 12529);
    cache[3647] = decodeString(7611, -6774);
    cache[3648] = decodeString(7620, -31228);
    cache[3649] = decodeString(7621, 28519);
    cache[3650] = decodeString(7622, -11290);
    cache[3651] = decodeString(7623, -20087);
    cache[3652] = decodeString(7616, -17787);
    cache[3653] = decodeString(7617, -4251);
    cache[3654] = decodeString(7618, -6015);
    cache[3655] = decodeString(7619, 16481);
    cache[3656] = decodeString(7628, -13620);
    cache[3657] = decodeString(7629, 18003);
    cache[3658] = decodeString(7630, -23672);
    cache[3659] = decodeString(7631, 28356);
    cache[3660] = decodeString(7624, 22111);
    cache[3661] = decodeString(7625, -23164);
    cache[3662] = decodeString(7626, 26643);
    cache[3663] = decodeString(7627, 26095);
    cache[3664] = decodeString(7636, 1366);
    cache[3665] = decodeString(7637, 21565);
    cache[3666] = decodeString(7638, 31147);
    cache[3667] = decodeString(7639, -26509);
    cache[3668] = decodeString(7632, 8123);
    cache[3669] = decodeString(7633, -26843);
    cache[3670] = decodeString(7634, -1249);
    cache[3671] = decodeString(7635, 9561);
    cache[3672] = decodeString(7644, 31810);
    cache[3673] = decodeString(7645, 15363);
    cache[3674] = decodeString(7646, 13227);
    cache[3675] = decodeString(7647, 20846);
    cache[3676] = decodeString(7640, -29622);
    cache[3677] = decodeString(7641, 16607);
    cache[3678] = decodeString(7642, -24526);
    cache[3679] = decodeString(7643, -26966);
    cache[3680] = decodeString(7652, 30906);
    cache[3681] = decodeString(7653, 13285);
    cache[3682] = decodeString(7654, 22110);
    cache[3683] = decodeString(7655, 6277);
    cache[3684] = decodeString(7648, 25169);
    cache[3685] = decodeString(7649, 10759);
    cache[3686] = decodeString(7650, 6189);
    cache[3687] = decodeString(7651, -14093);
    cache[3688] = decodeString(7660, 22333);
    cache[3689] = decodeString(7661, 12158);
    cache[3690] = decodeString(7662, -9595);
    cache[3691] = decodeString(7663, -29995);
    cache[3692] = decodeString(7656, -14020);
    cache[3693] = decodeString(7657, -10165);
    cache[3694] = decodeString(7658, -4490);
    cache[3695] = decodeString(7659, 18638);
    cache[3696] = decodeString(7668, -985);
    cache[3697] = decodeString(7669, 2293);
    cache[3698] = decodeString(7670, -20286);
    cache[3699] = decodeString(7671, -18045);
    cache[3700] = decodeString(7664, 21689);
    cache[3701] = decodeString(7665, -26049);
    cache[3702] = decodeString(7666, 8093);
    cache[3703] = decodeString(7667, -19115);
    cache[3704] = decodeString(7676, -1525);
    cache[3705] = decodeString(7677, -14932);
    cache[3706] = decodeString(7678, 3655);
    cache[3707] = decodeString(7679, -11549);
    cache[3708] = decodeString(7672, 5356);
    cache[3709] = decodeString(7673, 4464);
    cache[3710] = decodeString(7674, -30937);
    cache[3711] = decodeString(7675, -24197);
    // Block 29 (slots 3712 to 3839) becomes 29 ^ 39 = 58, so its first arguments run from 7424 to
    // 7551.
    cache[3712] = decodeString(7428, 26612);
    cache[3713] = decodeString(7429, -28406);
    cache[3714] = decodeString(7430, -9015);
    cache[3715] = decodeString(7431, 16538);
    cache[3716] = decodeString(7424, -30979);
    cache[3717] = decodeString(7425, 29581);
    cache[3718] = decodeString(7426, 821);
    cache[3719] = decodeString(7427, 29);
    cache[3720] = decodeString(7436, -18775);
    cache[3721] = decodeString(7437, 26505);
    cache[3722] = decodeString(7438, -28585);
    cache[3723] = decodeString(7439, 30019);
    cache[3724] = decodeString(7432, 6180);
    cache[3725] = decodeString(7433, -28874);
    cache[3726] = decodeString(7434, 25817);
    cache[3727] = decodeString(7435, -25655);
    cache[3728] = decodeString(7444, -120);
    cache[3729] = decodeString(7445, -20689);
    cache[3730] = decodeString(7446, -10896);
    cache[3731] = decodeString(7447, -15824);
    cache[3732] = decodeString(7440, -27617);
    cache[3733] = decodeString(7441, -7834);
    cache[3734] = decodeString(7442, 7850);
    cache[3735] = decodeString(7443, -32169);
    cache[3736] = decodeString(7452, -30835);
    cache[3737] = decodeString(7453, -6439);
    cache[3738] = decodeString(7454, -26788);
    cache[3739] = decodeString(7455, 25056);
    cache[3740] = decodeString(7448, -13150);
    cache[3741] = decodeString(7449, 4175);
    cache[3742] = decodeString(7450, 31016);
    cache[3743] = decodeString(7451, -15060);
    cache[3744] = decodeString(7460, -9231);
    cache[3745] = decodeString(7461, -10555);
    cache[3746] = decodeString(7462, 17319);
    cache[3747] = decodeString(7463, 19724);
    cache[3748] = decodeString(7456, -5169);
    cache[3749] = decodeString(7457, -20186);
    cache[3750] = decodeString(7458, -8675);
    cache[3751] = decodeString(7459, -26554);
    cache[3752] = decodeString(7468, 30775);
    cache[3753] = decodeString(7469, 29839);
    cache[3754] = decodeString(7470, 17681);
    cache[3755] = decodeString(7471, -27305);
    cache[3756] = decodeString(7464, 15081);
    cache[3757] = decodeString(7465, 13918);
    cache[3758] = decodeString(7466, 4010);
    cache[3759] = decodeString(7467, 31100);
    cache[3760] = decodeString(7476, 18150);
    cache[3761] = decodeString(7477, 28375);
    cache[3762] = decodeString(7478, -24854);
    cache[3763] = decodeString(7479, -21164);
    cache[3764] = decodeString(7472, -19714);
    cache[3765] = decodeString(7473, -51);
    cache[3766] = decodeString(7474, 20365);
    cache[3767] = decodeString(7475, -24582);
    cache[3768] = decodeString(7484, -27231);
    cache[3769] = decodeString(7485, 6441);
    cache[3770] = decodeString(7486, 1959);
    cache[3771] = decodeString(7487, -28604);
    cache[3772] = decodeString(7480, 10201);
    cache[3773] = decodeString(7481, 32076);
    cache[3774] = decodeString(7482, 19769);
    cache[3775] = decodeString(7483, 12118);
    cache[3776] = decodeString(7492, 16676);
    cache[3777] = decodeString(7493, -13198);
    cache[3778] = decodeString(7494, 25464);
    cache[3779] = decodeString(7495, 25178);
    cache[3780] = decodeString(7488, 6593);
    cache[3781] = decodeString(7489, 19773);
    cache[3782] = decodeString(7490, -22689);
    cache[3783] = decodeString(7491, 26939);
    cache[3784] = decodeString(7500, -10244);
    cache[3785] = decodeString(7501, 7544);
    cache[3786] = decodeString(7502, -10343);
    cache[3787] = decodeString(7503, 19894);
    cache[3788] = decodeString(7496, 27305);
    cache[3789] = decodeString(7497, 2908);
    cache[3790] = decodeString(7498, 1651);
    cache[3791] = decodeString(7499, -21896);
    cache[3792] = decodeString(7508, 19841);
    cache[3793] = decodeString(7509, -9171);
    cache[3794] = decodeString(7510, -29078);
    cache[3795] = decodeString(7511, -30670);
    cache[3796] = decodeString(7504, 6512);
    cache[3797] = decodeString(7505, 11463);
    cache[3798] = decodeString(7506, -17177);
    cache[3799] = decodeString(7507, -2358);
    cache[3800] = decodeString(7516, 3779);
    cache[3801] = decodeString(7517, -27140);
    cache[3802] = decodeString(7518, -1913);
    cache[3803] = decodeString(7519, 12875);
    cache[3804] = decodeString(7512, -6270);
    cache[3805] = decodeString(7513, -26286);
    cache[3806] = decodeString(7514, 18224);
    cache[3807] = decodeString(7515, -952);
    cache[3808] = decodeString(7524, -12841);
    cache[3809] = decodeString(7525, 25508);
    cache[3810] = decodeString(7526, -16374);
    cache[3811] = decodeString(7527, 29573);
    cache[3812] = decodeString(7520, -17878);
    cache[3813] = decodeString(7521, -8734);
    cache[3814] = decodeString(7522, 32259);
    cache[3815] = decodeString(7523, -20372);
    cache[3816] = decodeString(7532, -20479);
    cache[3817] = decodeString(7533, 19739);
    cache[3818] = decodeString(7534, -26989);
    cache[3819] = decodeString(7535, -1265);
    cache[3820] = decodeString(7528, 1609);
    cache[3821] = decodeString(7529, 9557);
    cache[3822] = decodeString(7530, 14417);
    cache[3823] = decodeString(7531, -3374);
    cache[3824] = decodeString(7540, 5113);
    cache[3825] = decodeString(7541, -13799);
    cache[3826] = decodeString(7542, 32713);
    cache[3827] = decodeString(7543, 32622);
    cache[3828] = decodeString(7536, 16893);
    cache[3829] = decodeString(7537, 24080);
    cache[3830] = decodeString(7538, -18155);
    cache[3831] = decodeString(7539, -28142);
    cache[3832] = decodeString(7548, 9843);
    cache[3833] = decodeString(7549, 15940);
    cache[3834] = decodeString(7550, 23109);
    cache[3835] = decodeString(7551, -20992);
    cache[3836] = decodeString(7544, 1579);
    cache[3837] = decodeString(7545, -24634);
    cache[3838] = decodeString(7546, 24057);
    cache[3839] = decodeString(7547, -7042);
    // Block 30 (slots 3840 to 3967) becomes 30 ^ 39 = 57, so its first arguments run from 7296 to
    // 7423.
    cache[3840] = decodeString(7300, -14768);
    cache[3841] = decodeString(7301, 25564);
    cache[3842] = decodeString(7302, -19664);
    cache[3843] = decodeString(7303, -18218);
    cache[3844] = decodeString(7296, -28104);
    cache[3845] = decodeString(7297, 8060);
    cache[3846] = decodeString(7298, -28987);
    cache[3847] = decodeString(7299, 11790);
    cache[3848] = decodeString(7308, -8015);
    cache[3849] = decodeString(7309, -20154);
    cache[3850] = decodeString(7310, -30332);
    cache[3851] = decodeString(7311, -27303);
    cache[3852] = decodeString(7304, 16614);
    cache[3853] = decodeString(7305, -16852);
    cache[3854] = decodeString(7306, 5420);
    cache[3855] = decodeString(7307, -22526);
    cache[3856] = decodeString(7316, 14779);
    cache[3857] = decodeString(7317, -29494);
    cache[3858] = decodeString(7318, 29071);
    cache[3859] = decodeString(7319, 17797);
    cache[3860] = decodeString(7312, -17435);
    cache[3861] = decodeString(7313, 11842);
    cache[3862] = decodeString(7314, 1085);
    cache[3863] = decodeString(7315, 11270);
    cache[3864] = decodeString(7324, 26417);
    cache[3865] = decodeString(7325, 423);
    cache[3866] = decodeString(7326, 19770);
    cache[3867] = decodeString(7327, -17190);
    cache[3868] = decodeString(7320, -22729);
    cache[3869] = decodeString(7321, 26264);
    cache[3870] = decodeString(7322, -19006);
    cache[3871] = decodeString(7323, 18703);
    cache[3872] = decodeString(7332, 15431);
    cache[3873] = decodeString(7333, 687);
    cache[3874] = decodeString(7334, -16288);
    cache[3875] = decodeString(7335, 14671);
    cache[3876] = decodeString(7328, -29342);
    cache[3877] = decodeString(7329, 25678);
    cache[3878] = decodeString(7330, -9107);
    cache[3879] = decodeString(7331, 27160);
    cache[3880] = decodeString(7340, -28019);
    cache[3881] = decodeString(7341, 14651);
    cache[3882] = decodeString(7342, -5541);
    cache[3883] = decodeString(7343, -27452);
    cache[3884] = decodeString(7336, -3093);
    cache[3885] = decodeString(7337, -3982);
    cache[3886] = decodeString(7338, -15755);
    cache[3887] = decodeString(7339, -2161);
    cache[3888] = decodeString(7348, -28109);
    cache[3889] = decodeString(7349, -7973);
    cache[3890] = decodeString(7350, -17040);
    cache[3891] = decodeString(7351, -20833);
    cache[3892] = decodeString(7344, -13374);
    cache[3893] = decodeString(7345, 25914);
    cache[3894] = decodeString(7346, -5685);
    cache[3895] = decodeString(7347, 20449);
    cache[3896] = decodeString(7356, 29356);
    cache[3897] = decodeString(7357, 6542);
    cache[3898] = decodeString(7358, 31605);
    cache[3899] = decodeString(7359, -20451);
    cache[3900] = decodeString(7352, 21286);
    cache[3901] = decodeString(7353, -25370);
    cache[3902] = decodeString(7354, -17217);
    cache[3903] = decodeString(7355, -14612);
    cache[3904] = decodeString(7364, 2071);
    cache[3905] = decodeString(7365, -31103);
    cache[3906] = decodeString(7366, -23449);
    cache[3907] = decodeString(7367, 9994);
    cache[3908] = decodeString(7360, -12558);
    cache[3909] = decodeString(7361, 12699);
    cache[3910] = decodeString(7362, 14066);
    cache[3911] = decodeString(7363, 14362);
    cache[3912] = decodeString(7372, 24370);
    cache[3913] = decodeString(7373, 9842);
    cache[3914] = decodeString(7374, -16353);
    cache[3915] = decodeString(7375, 26516);
    cache[3916] = decodeString(7368, 27593);
    cache[3917] = decodeString(7369, 1514);
    cache[3918] = decodeString(7370, 13690);
    cache[3919] = decodeString(7371, 17670);
    cache[3920] = decodeString(7380, 28798);
    cache[3921] = decodeString(7381, -2704);
    cache[3922] = decodeString(7382, -16197);
    cache[3923] = decodeString(7383, 32462);
    cache[3924] = decodeString(7376, 454);
    cache[3925] = decodeString(7377, -629);
    cache[3926] = decodeString(7378, 23920);
    cache[3927] = decodeString(7379, -23026);
    cache[3928] = decodeString(7388, 5937);
    cache[3929] = decodeString(7389, -12927);
    cache[3930] = decodeString(7390, -19658);
    cache[3931] = decodeString(7391, 8188);
    cache[3932] = decodeString(7384, 12084);
    cache[3933] = decodeString(7385, 10789);
    cache[3934] = decodeString(7386, 6831);
    cache[3935] = decodeString(7387, 24690);
    cache[3936] = decodeString(7396, 10057);
    cache[3937] = decodeString(7397, -22406);
    cache[3938] = decodeString(7398, -8457);
    cache[3939] = decodeString(7399, -1755);
    cache[3940] = decodeString(7392, 31500);
    cache[3941] = decodeString(7393, 3182);
    cache[3942] = decodeString(7394, 21681);
    cache[3943] = decodeString(7395, -2551);
    cache[3944] = decodeString(7404, -15995);
    cache[3945] = decodeString(7405, 25702);
    cache[3946] = decodeString(7406, -12110);
    cache[3947] = decodeString(7407, 2083);
    cache[3948] = decodeString(7400, -97);
    cache[3949] = decodeString(7401, 11930);
    cache[3950] = decodeString(7402, 20256);
    cache[3951] = decodeString(7403, 11532);
    cache[3952] = decodeString(7412, 17429);
    cache[3953] = decodeString(7413, -14295);
    cache[3954] = decodeString(7414, -13356);
    cache[3955] = decodeString(7415, -20162);
    cache[3956] = decodeString(7408, 15930);
    cache[3957] = decodeString(7409, 26102);
    cache[3958] = decodeString(7410, 27206);
    cache[3959] = decodeString(7411, -5559);
    cache[3960] = decodeString(7420, 21990);
    cache[3961] = decodeString(7421, 28017);
    cache[3962] = decodeString(7422, 2982);
    cache[3963] = decodeString(7423, -733);
    cache[3964] = decodeString(7416, -26339);
    cache[3965] = decodeString(7417, -18336);
    cache[3966] = decodeString(7418, 7887);
    cache[3967] = decodeString(7419, -25280);
    // Block 31 (slots 3968 to 4095) becomes 31 ^ 39 = 56, so its first arguments run from 7168 to
    // 7295. This is the last block whose first arguments stay at 4096 or above.
    cache[3968] = decodeString(7172, -17400);
    cache[3969] = decodeString(7173, -1748);
    cache[3970] = decodeString(7174, -16173);
    cache[3971] = decodeString(7175, 2197);
    cache[3972] = decodeString(7168, 10656);
    cache[3973] = decodeString(7169, -5845);
    cache[3974] = decodeString(7170, -1792);
    cache[3975] = decodeString(7171, -20925);
    cache[3976] = decodeString(7180, 22192);
    cache[3977] = decodeString(7181, 29386);
    cache[3978] = decodeString(7182, 31428);
    cache[3979] = decodeString(7183, -11906);
    cache[3980] = decodeString(7176, 10414);
    cache[3981] = decodeString(7177, 19933);
    cache[3982] = decodeString(7178, -13616);
    cache[3983] = decodeString(7179, -26757);
    cache[3984] = decodeString(7188, 22727);
    cache[3985] = decodeString(7189, 31228);
    cache[3986] = decodeString(7190, 14309);
    cache[3987] = decodeString(7191, 9853);
    cache[3988] = decodeString(7184, -16535);
    cache[3989] = decodeString(7185, -18656);
    cache[3990] = decodeString(7186, -14108);
    cache[3991] = decodeString(7187, -13434);
    cache[3992] = decodeString(7196, 6825);
    cache[3993] = decodeString(7197, -324);
    cache[3994] = decodeString(7198, -24836);
    cache[3995] = decodeString(7199, 17389);
    cache[3996] = decodeString(7192, 12558);
    cache[3997] = decodeString(7193, 27479);
    cache[3998] = decodeString(7194, -27985);
    cache[3999] = decodeString(7195, 31440);
    cache[4000] = decodeString(7204, -20772);
    cache[4001] = decodeString(7205, 15259);
    cache[4002] = decodeString(7206, 1800);
    cache[4003] = decodeString(7207, 4252);
    cache[4004] = decodeString(7200, -30192);
    cache[4005] = decodeString(7201, -32698);
    cache[4006] = decodeString(7202, 25653);
    cache[4007] = decodeString(7203, 21676);
    cache[4008] = decodeString(7212, -13350);
    cache[4009] = decodeString(7213, 29152);
    cache[4010] = decodeString(7214, -29767);
    cache[4011] = decodeString(7215, 31804);
    cache[4012] = decodeString(7208, 16415);
    cache[4013] = decodeString(7209, 9064);
    cache[4014] = decodeString(7210, 21656);
    cache[4015] = decodeString(7211, 12254);
    cache[4016] = decodeString(7220, -7619);
    cache[4017] = decodeString(7221, 18056);
    cache[4018] = decodeString(7222, 29549);
    cache[4019] = decodeString(7223, -31132);
    cache[4020] = decodeString(7216, 12633);
    cache[4021] = decodeString(7217, -10724);
    cache[4022] = decodeString(7218, -5614);
    cache[4023] = decodeString(7219, -21852);
    cache[4024] = decodeString(7228, 1391);
    cache[4025] = decodeString(7229, -17856);
    cache[4026] = decodeString(7230, -8054);
    cache[4027] = decodeString(7231, 9672);
    cache[4028] = decodeString(7224, 29988);
    cache[4029] = decodeString(7225, -30490);
    cache[4030] = decodeString(7226, 28892);
    cache[4031] = decodeString(7227, 26044);
    cache[4032] = decodeString(7236, 17704);
    cache[4033] = decodeString(7237, -19864);
    cache[4034] = decodeString(7238, -30307);
    cache[4035] = decodeString(7239, -26481);
    cache[4036] = decodeString(7232, -24979);
    cache[4037] = decodeString(7233, -28791);
    cache[4038] = decodeString(7234, -29187);
    cache[4039] = decodeString(7235, -18130);
    cache[4040] = decodeString(7244, 11957);
    cache[4041] = decodeString(7245, 6515);
    cache[4042] = decodeString(7246, 28698);
    cache[4043] = decodeString(7247, 21065);
    cache[4044] = decodeString(7240, -24985);
    cache[4045] = decodeString(7241, 38);
    cache[4046] = decodeString(7242, -13623);
    cache[4047] = decodeString(7243, -21383);
    cache[4048] = decodeString(7252, -29717);
    cache[4049] = decodeString(7253, -14407);
    cache[4050] = decodeString(7254, -4952);
    cache[4051] = decodeString(7255, -20651);
    cache[4052] = decodeString(7248, 7592);
    cache[4053] = decodeString(7249, -11688);
    cache[4054] = decodeString(7250, 2410);
    cache[4055] = decodeString(7251, -7468);
    cache[4056] = decodeString(7260, 9674);
    cache[4057] = decodeString(7261, 21307);
    cache[4058] = decodeString(7262, 17198);
    cache[4059] = decodeString(7263, 16011);
    cache[4060] = decodeString(7256, -27903);
    cache[4061] = decodeString(7257, 2364);
    cache[4062] = decodeString(7258, 10482);
    cache[4063] = decodeString(7259, -19583);
    cache[4064] = decodeString(7268, -7703);
    cache[4065] = decodeString(7269, 11961);
    cache[4066] = decodeString(7270, 18852);
    cache[4067] = decodeString(7271, 14209);
    cache[4068] = decodeString(7264, -6717);
    cache[4069] = decodeString(7265, 9547);
    cache[4070] = decodeString(7266, -14555);
    cache[4071] = decodeString(7267, -10866);
    cache[4072] = decodeString(7276, -4427);
    cache[4073] = decodeString(7277, -16642);
    cache[4074] = decodeString(7278, -26049);
    cache[4075] = decodeString(7279, 4740);
    cache[4076] = decodeString(7272, 12850);
    cache[4077] = decodeString(7273, 4043);
    cache[4078] = decodeString(7274, 14161);
    cache[4079] = decodeString(7275, -21771);
    cache[4080] = decodeString(7284, 7480);
    cache[4081] = decodeString(7285, 30612);
    cache[4082] = decodeString(7286, 22366);
    cache[4083] = decodeString(7287, 5785);
    cache[4084] = decodeString(7280, 3932);
    cache[4085] = decodeString(7281, -12563);
    cache[4086] = decodeString(7282, 30806);
    cache[4087] = decodeString(7283, 22047);
    cache[4088] = decodeString(7292, 11959);
    cache[4089] = decodeString(7293, 6666);
    cache[4090] = decodeString(7294, 14091);
    cache[4091] = decodeString(7295, -504);
    cache[4092] = decodeString(7288, -12538);
    cache[4093] = decodeString(7289, 25974);
    cache[4094] = decodeString(7290, -9787);
    cache[4095] = decodeString(7291, -24130);
    // Bit 12 (value 4096) is set in the mask 4996. Slots below 4096 therefore get first arguments
    // of 4096 or more. From slot 4096 on, that bit cancels, and the first arguments drop below
    // 4096. So slot 4095 maps to 7291, but slot 4096 maps to 900.
    cache[4096] = decodeString(900, 32020);
    cache[4097] = decodeString(901, 2568);
    cache[4098] = decodeString(902, -12132);
    cache[4099] = decodeString(903, -4847);
    cache[4100] = decodeString(896, -16768);
    cache[4101] = decodeString(897, 15113);
    cache[4102] = decodeString(898, -8489);
    cache[4103] = decodeString(899, 26515);
    cache[4104] = decodeString(908, 25270);
    cache[4105] = decodeString(909, -3733);
    cache[4106] = decodeString(910, 21864);
    cache[4107] = decodeString(911, -10949);
    cache[4108] = decodeString(904, 13678);
    cache[4109] = decodeString(905, -6765);
    cache[4110] = decodeString(906, -18167);
    cache[4111] = decodeString(907, -22237);
    cache[4112] = decodeString(916, 19633);
    cache[4113] = decodeString(917, 21057);
    cache[4114] = decodeString(918, -2396);
    cache[4115] = decodeString(919, -19417);
    cache[4116] = decodeString(912, 16923);
    cache[4117] = decodeString(913, 12626);
    cache[4118] = decodeString(914, 9783);
    cache[4119] = decodeString(915, 19028);
    cache[4120] = decodeString(924, -25980);
    cache[4121] = decodeString(925, -575);
    cache[4122] = decodeString(926, -22064);
    cache[4123] = decodeString(927, 7859);
    cache[4124] = decodeString(920, -25538);
    cache[4125] = decodeString(921, 11744);
    cache[4126] = decodeString(922, -14672);
    cache[4127] = decodeString(923, 22155);
    cache[4128] = decodeString(932, 31581);
    cache[4129] = decodeString(933, -23427);
    cache[4130] = decodeString(934, -11509);
    cache[4131] = decodeString(935, -7802);
    cache[4132] = decodeString(928, -15904);
    cache[4133] = decodeString(929, -4966);
    cache[4134] = decodeString(930, -26563);
    cache[4135] = decodeString(931, -3191);
    cache[4136] = decodeString(940, -25582);
    cache[4137] = decodeString(941, 4013);
    cache[4138] = decodeString(942, 29086);
    cache[4139] = decodeString(943, 30537);
    cache[4140] = decodeString(936, -23285);
    cache[4141] = decodeString(937, 19019);
    cache[4142] = decodeString(938, -26068);
    cache[4143] = decodeString(939, -28597);
    cache[4144] = decodeString(948, -31410);
    cache[4145] = decodeString(949, -7063);
    cache[4146] = decodeString(950, 1740);
    cache[4147] = decodeString(951, -30177);
    cache[4148] = decodeString(944, -21565);
    cache[4149] = decodeString(945, 19321);
    cache[4150] = decodeString(946, -24591);
    cache[4151] = decodeString(947, -1891);
    cache[4152] = decodeString(956, 20254);
    cache[4153] = decodeString(957, 22928);
    cache[4154] = decodeString(958, -21224);
    cache[4155] = decodeString(959, 31127);
    cache[4156] = decodeString(952, -12701);
    cache[4157] = decodeString(953, -21408);
    cache[4158] = decodeString(954, -3565);
    cache[4159] = decodeString(955, 12554);
    cache[4160] = decodeString(964, -13999);
    cache[4161] = decodeString(965, -11208);
    cache[4162] = decodeString(966, -17640);
    cache[4163] = decodeString(967, 6128);
    cache[4164] = decodeString(960, 15231);
    cache[4165] = decodeString(961, -3944);
    cache[4166] = decodeString(962, 16422);
    cache[4167] = decodeString(963, 6446);
    cache[4168] = decodeString(972, -29206);
    cache[4169] = decodeString(973, 24580);
    cache[4170] = decodeString(974, -18057);
    cache[4171] = decodeString(975, -27716);
    cache[4172] = decodeString(968, 10041);
    cache[4173] = decodeString(969, 20119);
    cache[4174] = decodeString(970, 4981);
    cache[4175] = decodeString(971, -16633);
    cache[4176] = decodeString(980, -13121);
    cache[4177] = decodeString(981, 12667);
    cache[4178] = decodeString(982, -26426);
    cache[4179] = decodeString(983, -2828);
    cache[4180] = decodeString(976, 21847);
    cache[4181] = decodeString(977, -25974);
    cache[4182] = decodeString(978, -20657);
    cache[4183] = decodeString(979, -4118);
    cache[4184] = decodeString(988, 20593);
    cache[4185] = decodeString(989, -11203);
    cache[4186] = decodeString(990, 31024);
    cache[4187] = decodeString(991, -1414);
    cache[4188] = decodeString(984, -31849);
    cache[4189] = decodeString(985, -6116);
    cache[4190] = decodeString(986, -10001);
    cache[4191] = decodeString(987, -11846);
    cache[4192] = decodeString(996, 31705);
    cache[4193] = decodeString(997, -26667);
    cache[4194] = decodeString(998, 20772);
    cache[4195] = decodeString(999, -17180);
    cache[4196] = decodeString(992, 13684);
    cache[4197] = decodeString(993, 29248);
    cache[4198] = decodeString(994, 32527);
    cache[4199] = decodeString(995, 22249);
    cache[4200] = decodeString(1004, -3766);
    cache[4201] = decodeString(1005, 6938);
    cache[4202] = decodeString(1006, -5566);
    cache[4203] = decodeString(1007, 30058);
    cache[4204] = decodeString(1000, 29471);
    cache[4205] = decodeString(1001, -22893);
    cache[4206] = decodeString(1002, -23069);
    cache[4207] = decodeString(1003, -21862);
    cache[4208] = decodeString(1012, -16163);
    cache[4209] = decodeString(1013, -31794);
    cache[4210] = decodeString(1014, -10017);
    cache[4211] = decodeString(1015, -30388);
    cache[4212] = decodeString(1008, -30276);
    cache[4213] = decodeString(1009, 11454);
    cache[4214] = decodeString(1010, -21549);
    cache[4215] = decodeString(1011, 1007);
    cache[4216] = decodeString(1020, -20722);
    cache[4217] = decodeString(1021, 14746);
    cache[4218] = decodeString(1022, 18874);
    cache[4219] = decodeString(1023, 28622);
    cache[4220] = decodeString(1016, 14406);
    cache[4221] = decodeString(1017, -20397);
    cache[4222] = decodeString(1018, 23988);
    cache[4223] = decodeString(1019, -18339);
    // Block 33 (slots 4224 to 4351) becomes 33 ^ 39 = 6, so its first arguments run from 768 to
    // 895.
    cache[4224] = decodeString(772, 27342);
    cache[4225] = decodeString(773, -16643);
    cache[4226] = decodeString(774, -12302);
    cache[4227] = decodeString(775, 3781);
    cache[4228] = decodeString(768, 22066);
    cache[4229] = decodeString(769, 26028);
    cache[4230] = decodeString(770, -22398);
    cache[4231] = decodeString(771, -19692);
    cache[4232] = decodeString(780, 17741);
    cache[4233] = decodeString(781, -30413);
    cache[4234] = decodeString(782, 30746);
    cache[4235] = decodeString(783, 26345);
    cache[4236] = decodeString(776, 26947);
    cache[4237] = decodeString(777, -15338);
    cache[4238] = decodeString(778, 11301);
    cache[4239] = decodeString(779, -5144);
    cache[4240] = decodeString(788, 16069);
    cache[4241] = decodeString(789, -9103);
    cache[4242] = decodeString(790, 21640);
    cache[4243] = decodeString(791, 8407);
    cache[4244] = decodeString(784, -3735);
    cache[4245] = decodeString(785, 25249);
    cache[4246] = decodeString(786, 32625);
    cache[4247] = decodeString(787, -27285);
    cache[4248] = decodeString(796, -9426);
    cache[4249] = decodeString(797, -97);
    cache[4250] = decodeString(798, 5922);
    cache[4251] = decodeString(799, -12505);
    cache[4252] = decodeString(792, -14085);
    cache[4253] = decodeString(793, -27384);
    cache[4254] = decodeString(794, 28360);
    cache[4255] = decodeString(795, 30838);
    cache[4256] = decodeString(804, 16113);
    cache[4257] = decodeString(805, -450);
    cache[4258] = decodeString(806, -12155);
    cache[4259] = decodeString(807, 14865);
    cache[4260] = decodeString(800, 26934);
    cache[4261] = decodeString(801, 22961);
    cache[4262] = decodeString(802, -8864);
    cache[4263] = decodeString(803, -31946);
    cache[4264] = decodeString(812, 17100);
    cache[4265] = decodeString(813, 15759);
    cache[4266] = decodeString(814, 1429);
    cache[4267] = decodeString(815, -32505);
    cache[4268] = decodeString(808, 25134);
    cache[4269] = decodeString(809, -4853);
    cache[4270] = decodeString(810, -1249);
    cache[4271] = decodeString(811, 31320);
    cache[4272] = decodeString(820, 15395);
    cache[4273] = decodeString(821, -20417);
    cache[4274] = decodeString(822, -13388);
    cache[4275] = decodeString(823, 16826);
    cache[4276] = decodeString(816, 18862);
    cache[4277] = decodeString(817, 2717);
    cache[4278] = decodeString(818, 21715);
    cache[4279] = decodeString(819, 10705);
    cache[4280] = decodeString(828, -13689);
    cache[4281] = decodeString(829, 27175);
    cache[4282] = decodeString(830, 18964);
    cache[4283] = decodeString(831, -16152);
    cache[4284] = decodeString(824, 9192);
    cache[4285] = decodeString(825, -21128);
    cache[4286] = decodeString(826, -30751);
    cache[4287] = decodeString(827, 7420);
    cache[4288] = decodeString(836, 12195);
    cache[4289] = decodeString(837, -14387);
    cache[4290] = decodeString(838, -1061);
    cache[4291] = decodeString(839, 28629);
    cache[4292] = decodeString(832, -6253);
    cache[4293] = decodeString(833, 13451);
    cache[4294] = decodeString(834, 31087);
    cache[4295] = decodeString(835, 7245);
    cache[4296] = decodeString(844, -28869);
    cache[4297] = decodeString(845, 32478);
    cache[4298] = decodeString(846, 19176);
    cache[4299] = decodeString(847, -4162);
    cache[4300] = decodeString(840, -11947);
    cache[4301] = decodeString(841, -20960);
    cache[4302] = decodeString(842, -29455);
    cache[4303] = decodeString(843, 4628);
    cache[4304] = decodeString(852, 13059);
    cache[4305] = decodeString(853, 24491);
    cache[4306] = decodeString(854, -3571);
    cache[4307] = decodeString(855, -19206);
    cache[4308] = decodeString(848, -4914);
    cache[4309] = decodeString(849, 2079);
    cache[4310] = decodeString(850, 5505);
    cache[4311] = decodeString(851, 14877);
    cache[4312] = decodeString(860, 11314);
    cache[4313] = decodeString(861, 22353);
    cache[4314] = decodeString(862, -18380);
    cache[4315] = decodeString(863, -20090);
    cache[4316] = decodeString(856, 16803);
    cache[4317] = decodeString(857, -3520);
    cache[4318] = decodeString(858, 11889);
    cache[4319] = decodeString(859, 21183);
    cache[4320] = decodeString(868, -32433);
    cache[4321] = decodeString(869, 29056);
    cache[4322] = decodeString(870, 14868);
    cache[4323] = decodeString(871, -31032);
    cache[4324] = decodeString(864, 13637);
    cache[4325] = decodeString(865, -26827);
    cache[4326] = decodeString(866, -411);
    cache[4327] = decodeString(867, -20435);
    cache[4328] = decodeString(876, -19506);
    cache[4329] = decodeString(877, 12362);
    cache[4330] = decodeString(878, -5101);
    cache[4331] = decodeString(879, -5685);
    cache[4332] = decodeString(872, 17273);
    cache[4333] = decodeString(873, 11333);
    cache[4334] = decodeString(874, -4404);
    cache[4335] = decodeString(875, -23230);
    cache[4336] = decodeString(884, 3908);
    cache[4337] = decodeString(885, 30308);
    cache[4338] = decodeString(886, 18255);
    cache[4339] = decodeString(887, 32112);
    cache[4340] = decodeString(880, -6496);
    cache[4341] = decodeString(881, 4816);
    cache[4342] = decodeString(882, 15);
    cache[4343] = decodeString(883, 18418);
    cache[4344] = decodeString(892, -11071);
    cache[4345] = decodeString(893, -18017);
    cache[4346] = decodeString(894, -439);
    cache[4347] = decodeString(895, 9977);
    cache[4348] = decodeString(888, 22582);
    cache[4349] = decodeString(889, 30012);
    cache[4350] = decodeString(890, -23250);
    cache[4351] = decodeString(891, -5305);
    // Block 34 (slots 4352 to 4479) becomes 34 ^ 39 = 5, so its first arguments run from 640 to
    // 767.
    cache[4352] = decodeString(644, 8432);
    cache[4353] = decodeString(645, 9877);
    cache[4354] = decodeString(646, -26525);
    cache[4355] = decodeString(647, -14740);
    cache[4356] = decodeString(640, 1444);
    cache[4357] = decodeString(641, 11198);
    cache[4358] = decodeString(642, 11303);
    cache[4359] = decodeString(643, -19348);
    cache[4360] = decodeString(652, -13720);
    cache[4361] = decodeString(653, -15489);
    cache[4362] = decodeString(654, -20161);
    cache[4363] = decodeString(655, -10870);
    cache[4364] = decodeString(648, 10677);
    cache[4365] = decodeString(649, -20100);
    cache[4366] = decodeString(650, 24049);
    cache[4367] = decodeString(651, 21957);
    cache[4368] = decodeString(660, 11506);
    cache[4369] = decodeString(661, 24403);
    cache[4370] = decodeString(662, -17287);
    cache[4371] = decodeString(663, 28214);
    cache[4372] = decodeString(656, -11001);
    cache[4373] = decodeString(657, 4711);
    cache[4374] = decodeString(658, 14165);
    cache[4375] = decodeString(659, 27187);
    cache[4376] = decodeString(668, 7779);
    cache[4377] = decodeString(669, 23886);
    cache[4378] = decodeString(670, 1648);
    cache[4379] = decodeString(671, -7656);
    cache[4380] = decodeString(664, -24400);
    cache[4381] = decodeString(665, -11079);
    cache[4382] = decodeString(666, 14150);
    cache[4383] = decodeString(667, 25485);
    cache[4384] = decodeString(676, 27351);
    cache[4385] = decodeString(677, -2654);
    cache[4386] = decodeString(678, 18702);
    cache[4387] = decodeString(679, -1892);
    cache[4388] = decodeString(672, 21362);
    cache[4389] = decodeString(673, 27133);
    cache[4390] = decodeString(674, 11530);
    cache[4391] = decodeString(675, 9016);
    cache[4392] = decodeString(684, 15988);
    cache[4393] = decodeString(685, 17872);
    cache[4394] = decodeString(686, -3949);
    cache[4395] = decodeString(687, 18546);
    cache[4396] = decodeString(680, 10187);
    cache[4397] = decodeString(681, -15888);
    cache[4398] = decodeString(682, -4694);
    cache[4399] = decodeString(683, 26931);
    cache[4400] = decodeString(692, -11707);
    cache[4401] = decodeString(693, 31928);
    cache[4402] = decodeString(694, -32023);
    cache[4403] = decodeString(695, -23248);
    cache[4404] = decodeString(688, -22114);
    cache[4405] = decodeString(689, 6430);
    cache[4406] = decodeString(690, 16907);
    cache[4407] = decodeString(691, 5549);
    cache[4408] = decodeString(700, 22759);
    cache[4409] = decodeString(701, 29466);
    cache[4410] = decodeString(702, -16296);
    cache[4411] = decodeString(703, 23178);
    cache[4412] = decodeString(696, 32733);
    cache[4413] = decodeString(697, -20969);
    cache[4414] = decodeString(698, -27211);
    cache[4415] = decodeString(699, 8677);
    cache[4416] = decodeString(708, -9334);
    cache[4417] = decodeString(709, 5591);
    cache[4418] = decodeString(710, 9546);
    cache[4419] = decodeString(711, -6861);
    cache[4420] = decodeString(704, -20329);
    cache[4421] = decodeString(705, -12879);
    cache[4422] = decodeString(706, -14340);
    cache[4423] = decodeString(707, -824);
    cache[4424] = decodeString(716, -19396);
    cache[4425] = decodeString(717, 24109);
    cache[4426] = decodeString(718, 11281);
    cache[4427] = decodeString(719, 10169);
    cache[4428] = decodeString(712, 1730);
    cache[4429] = decodeString(713, 8483);
    cache[4430] = decodeString(714, -14949);
    cache[4431] = decodeString(715, 27509);
    cache[4432] = decodeString(724, 5398);
    cache[4433] = decodeString(725, 32685);
    cache[4434] = decodeString(726, -27806);
    cache[4435] = decodeString(727, 25633);
    cache[4436] = decodeString(720, 10940);
    cache[4437] = decodeString(721, -9078);
    cache[4438] = decodeString(722, -24411);
    cache[4439] = decodeString(723, 4254);
    cache[4440] = decodeString(732, -26393);
    cache[4441] = decodeString(733, 1298);
    cache[4442] = decodeString(734, -13068);
    cache[4443] = decodeString(735, 15251);
    cache[4444] = decodeString(728, -8362);
    cache[4445] = decodeString(729, -9631);
    cache[4446] = decodeString(730, 26340);
    cache[4447] = decodeString(731, 3567);
    cache[4448] = decodeString(740, 18467);
    cache[4449] = decodeString(741, 13940);
    cache[4450] = decodeString(742, -16171);
    cache[4451] = decodeString(743, 18308);
    cache[4452] = decodeString(736, 11009);
    cache[4453] = decodeString(737, -13670);
    cache[4454] = decodeString(738, -9007);
    cache[4455] = decodeString(739, 17428);
    cache[4456] = decodeString(748, -27724);
    cache[4457] = decodeString(749, 14823);
    cache[4458] = decodeString(750, 30191);
    cache[4459] = decodeString(751, 19967);
    cache[4460] = decodeString(744, 2432);
    cache[4461] = decodeString(745, -10202);
    cache[4462] = decodeString(746, 24677);
    cache[4463] = decodeString(747, 7042);
    cache[4464] = decodeString(756, 28226);
    cache[4465] = decodeString(757, -22884);
    cache[4466] = decodeString(758, 8321);
    cache[4467] = decodeString(759, -10880);
    cache[4468] = decodeString(752, -23274);
    cache[4469] = decodeString(753, -12409);
    cache[4470] = decodeString(754, 13891);
    cache[4471] = decodeString(755, -10402);
    cache[4472] = decodeString(764, 10462);
    cache[4473] = decodeString(765, -17092);
    cache[4474] = decodeString(766, 14309);
    cache[4475] = decodeString(767, -8714);
    cache[4476] = decodeString(760, 26658);
    cache[4477] = decodeString(761, -17009);
    cache[4478] = decodeString(762, -29824);
    cache[4479] = decodeString(763, 29810);
    // Block 35 becomes 35 ^ 39 = 4, so its first arguments start at 512. Only slots 4480 to 4517
    // of this block are written here.
    cache[4480] = decodeString(516, 7827);
    cache[4481] = decodeString(517, 10686);
    cache[4482] = decodeString(518, -32436);
    cache[4483] = decodeString(519, -11628);
    cache[4484] = decodeString(512, -22793);
    cache[4485] = decodeString(513, 14176);
    cache[4486] = decodeString(514, 6920);
    cache[4487] = decodeString(515, 25091);
    cache[4488] = decodeString(524, 14056);
    cache[4489] = decodeString(525, 1029);
    cache[4490] = decodeString(526, 13755);
    cache[4491] = decodeString(527, 25576);
    cache[4492] = decodeString(520, -8840);
    cache[4493] = decodeString(521, -684);
    cache[4494] = decodeString(522, -26912);
    cache[4495] = decodeString(523, -17131);
    cache[4496] = decodeString(532, 15379);
    cache[4497] = decodeString(533, 24272);
    cache[4498] = decodeString(534, 5686);
    cache[4499] = decodeString(535, 9924);
    cache[4500] = decodeString(528, 16477);
    cache[4501] = decodeString(529, -9825);
    cache[4502] = decodeString(530, 18387);
    cache[4503] = decodeString(531, -24522);
    cache[4504] = decodeString(540, -6231);
    cache[4505] = decodeString(541, -5559);
    cache[4506] = decodeString(542, -1577);
    cache[4507] = decodeString(543, -25780);
    cache[4508] = decodeString(536, 2589);
    cache[4509] = decodeString(537, -31882);
    cache[4510] = decodeString(538, -25539);
    cache[4511] = decodeString(539, 27015);
    cache[4512] = decodeString(548, -24979);
    cache[4513] = decodeString(549, 30737);
    cache[4514] = decodeString(550, 26144);
    cache[4515] = decodeString(551, -15085);
    // The last group is cut short at slot 4517. Slots 4512 to 4515 take 548 to 551, and slots 4516
    // and 4517 take 544 and 545, so 546 and 547 never appear. The first arguments of a partial
    // group are not a contiguous range.
    cache[4516] = decodeString(544, 7688);
    cache[4517] = decodeString(545, 29045);
  }

    // Fills cache entries 4518 to 5551 with decoded strings.
    private static void fillStringTable() {
        // The first argument follows from the slot number: first = (slot XOR 900) & 2047. For
        // example, 4518 XOR 900 = 5666, and 5666 & 2047 = 546. The mask keeps every first argument
        // in 0..2047. XOR is one-to-one, and this range spans fewer than 2048 slots, so no first
        // argument repeats within this method. An added or moved slot has to follow the same rule
        // to stay consistent with its neighbours.
        cache[4518] = decodeString(546, -30212);
        cache[4519] = decodeString(547, -13461);
        // This is the first complete aligned group of eight. In every such group, the first four
        // slots take base+4 to base+7 and the last four take base to base+3. For 4520 to 4527 that
        // gives 556 to 559, then 552 to 555, which is the XOR with 4 in the low bits.
        cache[4520] = decodeString(556, 118);
        cache[4521] = decodeString(557, 30384);
        cache[4522] = decodeString(558, 6902);
        cache[4523] = decodeString(559, -21454);
        cache[4524] = decodeString(552, 4984);
        cache[4525] = decodeString(553, 24893);
        cache[4526] = decodeString(554, -1307);
        cache[4527] = decodeString(555, 27267);
        cache[4528] = decodeString(564, 29271);
        cache[4529] = decodeString(565, -4817);
        cache[4530] = decodeString(566, -8131);
        cache[4531] = decodeString(567, 13748);
        cache[4532] = decodeString(560, -7149);
        cache[4533] = decodeString(561, -29976);
        cache[4534] = decodeString(562, -8130);
        cache[4535] = decodeString(563, 11154);
        cache[4536] = decodeString(572, 23086);
        cache[4537] = decodeString(573, 23730);
        cache[4538] = decodeString(574, 21061);
        cache[4539] = decodeString(575, -12468);
        // Second arguments repeat across slots even though first arguments do not. 6902 is also
        // used for slot 4522, and 17548 for both 4713 and 4715. Finding an entry by its second
        // value can therefore land on the wrong slot; go by the slot number or the first argument.
        cache[4540] = decodeString(568, 6902);
        cache[4541] = decodeString(569, -24141);
        cache[4542] = decodeString(570, -6540);
        cache[4543] = decodeString(571, -3084);
        cache[4544] = decodeString(580, -27505);
        cache[4545] = decodeString(581, -25400);
        cache[4546] = decodeString(582, -16950);
        cache[4547] = decodeString(583, 17791);
        cache[4548] = decodeString(576, 18479);
        cache[4549] = decodeString(577, 26713);
        cache[4550] = decodeString(578, 3944);
        cache[4551] = decodeString(579, 19108);
        cache[4552] = decodeString(588, 22235);
        cache[4553] = decodeString(589, -20300);
        cache[4554] = decodeString(590, -15422);
        cache[4555] = decodeString(591, -3804);
        cache[4556] = decodeString(584, -6736);
        cache[4557] = decodeString(585, 13718);
        cache[4558] = decodeString(586, -26729);
        cache[4559] = decodeString(587, -13669);
        cache[4560] = decodeString(596, 25351);
        cache[4561] = decodeString(597, -21414);
        cache[4562] = decodeString(598, 14601);
        cache[4563] = decodeString(599, 1709);
        cache[4564] = decodeString(592, -2864);
        cache[4565] = decodeString(593, -21749);
        cache[4566] = decodeString(594, 91);
        cache[4567] = decodeString(595, -1389);
        cache[4568] = decodeString(604, 7931);
        cache[4569] = decodeString(605, 11688);
        cache[4570] = decodeString(606, -14598);
        cache[4571] = decodeString(607, -15175);
        cache[4572] = decodeString(600, 23317);
        cache[4573] = decodeString(601, -15252);
        cache[4574] = decodeString(602, 8172);
        cache[4575] = decodeString(603, 18434);
        cache[4576] = decodeString(612, -26683);
        cache[4577] = decodeString(613, -7271);
        cache[4578] = decodeString(614, -31261);
        cache[4579] = decodeString(615, -18758);
        cache[4580] = decodeString(608, -26148);
        cache[4581] = decodeString(609, 4120);
        cache[4582] = decodeString(610, 4430);
        cache[4583] = decodeString(611, 13715);
        cache[4584] = decodeString(620, 24788);
        cache[4585] = decodeString(621, -31887);
        cache[4586] = decodeString(622, 16729);
        cache[4587] = decodeString(623, -29429);
        cache[4588] = decodeString(616, 32584);
        cache[4589] = decodeString(617, -3462);
        cache[4590] = decodeString(618, 29059);
        cache[4591] = decodeString(619, 17127);
        cache[4592] = decodeString(628, 1650);
        cache[4593] = decodeString(629, 4261);
        cache[4594] = decodeString(630, 21292);
        cache[4595] = decodeString(631, 21984);
        cache[4596] = decodeString(624, -5034);
        cache[4597] = decodeString(625, 2469);
        cache[4598] = decodeString(626, -4309);
        cache[4599] = decodeString(627, -2794);
        cache[4600] = decodeString(636, -15540);
        cache[4601] = decodeString(637, 9383);
        cache[4602] = decodeString(638, -21231);
        cache[4603] = decodeString(639, 30497);
        cache[4604] = decodeString(632, -20226);
        cache[4605] = decodeString(633, -8405);
        cache[4606] = decodeString(634, 31222);
        cache[4607] = decodeString(635, 32718);
        // A new 128-slot block starts here. The first argument drops from 635 to 388 because the
        // mask flips bits 7 to 9 of the slot: 4608 XOR 900 = 4484, and 4484 & 2047 = 388. Each
        // later block of 128 slots starts 128 lower until the range reaches 0.
        cache[4608] = decodeString(388, -17702);
        cache[4609] = decodeString(389, -7306);
        cache[4610] = decodeString(390, -11976);
        cache[4611] = decodeString(391, -20423);
        cache[4612] = decodeString(384, 29996);
        cache[4613] = decodeString(385, -23906);
        cache[4614] = decodeString(386, -30614);
        cache[4615] = decodeString(387, 31129);
        cache[4616] = decodeString(396, 22368);
        cache[4617] = decodeString(397, -6143);
        cache[4618] = decodeString(398, 3310);
        cache[4619] = decodeString(399, 18334);
        cache[4620] = decodeString(392, -5499);
        cache[4621] = decodeString(393, -8924);
        cache[4622] = decodeString(394, 679);
        cache[4623] = decodeString(395, -30098);
        cache[4624] = decodeString(404, -32593);
        cache[4625] = decodeString(405, -10180);
        cache[4626] = decodeString(406, -24996);
        cache[4627] = decodeString(407, -26347);
        cache[4628] = decodeString(400, 1223);
        cache[4629] = decodeString(401, -4520);
        cache[4630] = decodeString(402, 32486);
        cache[4631] = decodeString(403, -23219);
        cache[4632] = decodeString(412, 3943);
        cache[4633] = decodeString(413, 15139);
        cache[4634] = decodeString(414, 15219);
        cache[4635] = decodeString(415, -3271);
        cache[4636] = decodeString(408, -26211);
        cache[4637] = decodeString(409, 25301);
        cache[4638] = decodeString(410, 22344);
        cache[4639] = decodeString(411, -4284);
        cache[4640] = decodeString(420, 31728);
        cache[4641] = decodeString(421, -26612);
        cache[4642] = decodeString(422, -327);
        cache[4643] = decodeString(423, 7523);
        cache[4644] = decodeString(416, 6868);
        cache[4645] = decodeString(417, -1253);
        cache[4646] = decodeString(418, 9383);
        cache[4647] = decodeString(419, -820);
        cache[4648] = decodeString(428, 5085);
        cache[4649] = decodeString(429, 30560);
        cache[4650] = decodeString(430, -8311);
        cache[4651] = decodeString(431, 19050);
        cache[4652] = decodeString(424, 2839);
        cache[4653] = decodeString(425, 8309);
        cache[4654] = decodeString(426, -17775);
        cache[4655] = decodeString(427, 12361);
        cache[4656] = decodeString(436, -12502);
        cache[4657] = decodeString(437, -30853);
        cache[4658] = decodeString(438, -2365);
        cache[4659] = decodeString(439, -12222);
        cache[4660] = decodeString(432, -6443);
        cache[4661] = decodeString(433, 11084);
        cache[4662] = decodeString(434, -14201);
        cache[4663] = decodeString(435, -5430);
        cache[4664] = decodeString(444, 27189);
        cache[4665] = decodeString(445, -5109);
        cache[4666] = decodeString(446, 28222);
        cache[4667] = decodeString(447, -21198);
        cache[4668] = decodeString(440, 5350);
        cache[4669] = decodeString(441, 29382);
        cache[4670] = decodeString(442, 23309);
        cache[4671] = decodeString(443, 18141);
        cache[4672] = decodeString(452, -5880);
        cache[4673] = decodeString(453, 24886);
        cache[4674] = decodeString(454, -651);
        cache[4675] = decodeString(455, -2680);
        cache[4676] = decodeString(448, -30440);
        cache[4677] = decodeString(449, -23267);
        cache[4678] = decodeString(450, -25149);
        cache[4679] = decodeString(451, 16508);
        cache[4680] = decodeString(460, -23975);
        cache[4681] = decodeString(461, 22788);
        cache[4682] = decodeString(462, -25641);
        cache[4683] = decodeString(463, -31049);
        cache[4684] = decodeString(456, 4802);
        cache[4685] = decodeString(457, -2228);
        cache[4686] = decodeString(458, -10561);
        cache[4687] = decodeString(459, 30106);
        cache[4688] = decodeString(468, 28980);
        cache[4689] = decodeString(469, 25311);
        cache[4690] = decodeString(470, 16353);
        cache[4691] = decodeString(471, -20637);
        cache[4692] = decodeString(464, 29723);
        cache[4693] = decodeString(465, -10868);
        cache[4694] = decodeString(466, 15292);
        cache[4695] = decodeString(467, -2594);
        cache[4696] = decodeString(476, 2185);
        cache[4697] = decodeString(477, 25118);
        cache[4698] = decodeString(478, -31836);
        cache[4699] = decodeString(479, 30378);
        cache[4700] = decodeString(472, 27501);
        cache[4701] = decodeString(473, 20467);
        cache[4702] = decodeString(474, -24251);
        cache[4703] = decodeString(475, -6270);
        cache[4704] = decodeString(484, -1346);
        cache[4705] = decodeString(485, 15013);
        cache[4706] = decodeString(486, 28270);
        cache[4707] = decodeString(487, 8959);
        cache[4708] = decodeString(480, -29235);
        cache[4709] = decodeString(481, -30120);
        cache[4710] = decodeString(482, 32369);
        cache[4711] = decodeString(483, 6594);
        cache[4712] = decodeString(492, 7938);
        cache[4713] = decodeString(493, 17548);
        cache[4714] = decodeString(494, 28233);
        cache[4715] = decodeString(495, 17548);
        cache[4716] = decodeString(488, 28837);
        cache[4717] = decodeString(489, 13684);
        cache[4718] = decodeString(490, -32668);
        cache[4719] = decodeString(491, -27135);
        cache[4720] = decodeString(500, -25577);
        cache[4721] = decodeString(501, -5515);
        cache[4722] = decodeString(502, -3774);
        cache[4723] = decodeString(503, -20654);
        cache[4724] = decodeString(496, -13931);
        cache[4725] = decodeString(497, -962);
        cache[4726] = decodeString(498, 14159);
        cache[4727] = decodeString(499, -4970);
        cache[4728] = decodeString(508, -30224);
        cache[4729] = decodeString(509, 25610);
        cache[4730] = decodeString(510, -19412);
        cache[4731] = decodeString(511, 7754);
        cache[4732] = decodeString(504, 31088);
        cache[4733] = decodeString(505, 26061);
        cache[4734] = decodeString(506, 14414);
        cache[4735] = decodeString(507, -8389);
        // The next 128-slot block: 4736 XOR 900 = 4356, and 4356 & 2047 = 260. This block covers
        // first arguments 256 to 383.
        cache[4736] = decodeString(260, 22913);
        cache[4737] = decodeString(261, 30466);
        cache[4738] = decodeString(262, -17563);
        cache[4739] = decodeString(263, 28756);
        cache[4740] = decodeString(256, -29388);
        cache[4741] = decodeString(257, 2484);
        cache[4742] = decodeString(258, 29439);
        cache[4743] = decodeString(259, 20232);
        cache[4744] = decodeString(268, -28762);
        cache[4745] = decodeString(269, 27224);
        cache[4746] = decodeString(270, 18043);
        cache[4747] = decodeString(271, -13597);
        cache[4748] = decodeString(264, 1705);
        cache[4749] = decodeString(265, -5245);
        cache[4750] = decodeString(266, 13138);
        cache[4751] = decodeString(267, 1504);
        cache[4752] = decodeString(276, 24359);
        cache[4753] = decodeString(277, -31389);
        cache[4754] = decodeString(278, -10121);
        cache[4755] = decodeString(279, -9649);
        cache[4756] = decodeString(272, 18747);
        cache[4757] = decodeString(273, 31492);
        cache[4758] = decodeString(274, -19549);
        cache[4759] = decodeString(275, 8782);
        cache[4760] = decodeString(284, 14609);
        cache[4761] = decodeString(285, 9572);
        cache[4762] = decodeString(286, -30353);
        cache[4763] = decodeString(287, -16879);
        cache[4764] = decodeString(280, 5117);
        cache[4765] = decodeString(281, 15356);
        cache[4766] = decodeString(282, 1494);
        cache[4767] = decodeString(283, 13060);
        cache[4768] = decodeString(292, 651);
        cache[4769] = decodeString(293, -18343);
        cache[4770] = decodeString(294, -10932);
        cache[4771] = decodeString(295, -18247);
        cache[4772] = decodeString(288, -23782);
        cache[4773] = decodeString(289, 3203);
        cache[4774] = decodeString(290, 27847);
        cache[4775] = decodeString(291, -30269);
        cache[4776] = decodeString(300, -21197);
        cache[4777] = decodeString(301, -27563);
        cache[4778] = decodeString(302, -17900);
        cache[4779] = decodeString(303, -14205);
        cache[4780] = decodeString(296, -12951);
        cache[4781] = decodeString(297, -5444);
        cache[4782] = decodeString(298, -29847);
        cache[4783] = decodeString(299, 8253);
        cache[4784] = decodeString(308, 9253);
        cache[4785] = decodeString(309, -5306);
        cache[4786] = decodeString(310, 28586);
        cache[4787] = decodeString(311, -7474);
        cache[4788] = decodeString(304, -9277);
        cache[4789] = decodeString(305, 27654);
        cache[4790] = decodeString(306, 19349);
        cache[4791] = decodeString(307, 22616);
        cache[4792] = decodeString(316, -9835);
        cache[4793] = decodeString(317, -20154);
        cache[4794] = decodeString(318, -27317);
        cache[4795] = decodeString(319, 6570);
        cache[4796] = decodeString(312, -7009);
        cache[4797] = decodeString(313, -19348);
        cache[4798] = decodeString(314, 31149);
        cache[4799] = decodeString(315, -1908);
        cache[4800] = decodeString(324, -29801);
        cache[4801] = decodeString(325, -4487);
        cache[4802] = decodeString(326, -22671);
        cache[4803] = decodeString(327, 21158);
        cache[4804] = decodeString(320, -25388);
        cache[4805] = decodeString(321, 22743);
        cache[4806] = decodeString(322, 14119);
        cache[4807] = decodeString(323, -243);
        cache[4808] = decodeString(332, 16540);
        cache[4809] = decodeString(333, -26340);
        cache[4810] = decodeString(334, 11743);
        cache[4811] = decodeString(335, 19833);
        cache[4812] = decodeString(328, -25530);
        cache[4813] = decodeString(329, -25308);
        cache[4814] = decodeString(330, -25219);
        cache[4815] = decodeString(331, -8059);
        cache[4816] = decodeString(340, 7820);
        cache[4817] = decodeString(341, 7970);
        cache[4818] = decodeString(342, -21358);
        cache[4819] = decodeString(343, 17504);
        cache[4820] = decodeString(336, 22926);
        cache[4821] = decodeString(337, 12146);
        cache[4822] = decodeString(338, 12357);
        cache[4823] = decodeString(339, 3742);
        cache[4824] = decodeString(348, -4443);
        cache[4825] = decodeString(349, -7826);
        cache[4826] = decodeString(350, -5942);
        cache[4827] = decodeString(351, 25406);
        cache[4828] = decodeString(344, 4026);
        cache[4829] = decodeString(345, 11842);
        cache[4830] = decodeString(346, -956);
        cache[4831] = decodeString(347, -12722);
        cache[4832] = decodeString(356, -16420);
        cache[4833] = decodeString(357, 21876);
        cache[4834] = decodeString(358, -21046);
        cache[4835] = decodeString(359, 2842);
        cache[4836] = decodeString(352, -22277);
        cache[4837] = decodeString(353, -20304);
        cache[4838] = decodeString(354, 31690);
        cache[4839] = decodeString(355, -3340);
        cache[4840] = decodeString(364, 22995);
        cache[4841] = decodeString(365, 15232);
        cache[4842] = decodeString(366, -4138);
        cache[4843] = decodeString(367, -29863);
        cache[4844] = decodeString(360, -9128);
        cache[4845] = decodeString(361, 6378);
        cache[4846] = decodeString(362, 13872);
        cache[4847] = decodeString(363, -32165);
        cache[4848] = decodeString(372, -12279);
        cache[4849] = decodeString(373, -4416);
        cache[4850] = decodeString(374, 22548);
        cache[4851] = decodeString(375, -2025);
        cache[4852] = decodeString(368, -1374);
        cache[4853] = decodeString(369, 27676);
        cache[4854] = decodeString(370, 9441);
        cache[4855] = decodeString(371, -23767);
        cache[4856] = decodeString(380, -6354);
        cache[4857] = decodeString(381, 15947);
        cache[4858] = decodeString(382, 21729);
        cache[4859] = decodeString(383, 3116);
        cache[4860] = decodeString(376, -26428);
        cache[4861] = decodeString(377, 30092);
        cache[4862] = decodeString(378, -29087);
        cache[4863] = decodeString(379, 22427);
        // The next block: 4864 XOR 900 = 4484 - 256 = 4228 after the XOR, giving 4228 & 2047 =
        // 132. This block covers first arguments 128 to 255.
        cache[4864] = decodeString(132, 30280);
        cache[4865] = decodeString(133, -23001);
        cache[4866] = decodeString(134, -5735);
        cache[4867] = decodeString(135, -6772);
        cache[4868] = decodeString(128, -30301);
        cache[4869] = decodeString(129, -2770);
        cache[4870] = decodeString(130, 17798);
        cache[4871] = decodeString(131, 1720);
        cache[4872] = decodeString(140, -20553);
        cache[4873] = decodeString(141, -21315);
        cache[4874] = decodeString(142, 27222);
        cache[4875] = decodeString(143, -8510);
        cache[4876] = decodeString(136, -6376);
        cache[4877] = decodeString(137, 4266);
        cache[4878] = decodeString(138, 29726);
        cache[4879] = decodeString(139, 28046);
        cache[4880] = decodeString(148, 6236);
        cache[4881] = decodeString(149, 1977);
        cache[4882] = decodeString(150, -10707);
        cache[4883] = decodeString(151, 26174);
        cache[4884] = decodeString(144, -30889);
        cache[4885] = decodeString(145, -5152);
        cache[4886] = decodeString(146, 5409);
        cache[4887] = decodeString(147, -5881);
        cache[4888] = decodeString(156, 2550);
        cache[4889] = decodeString(157, 12127);
        cache[4890] = decodeString(158, 29670);
        cache[4891] = decodeString(159, 30665);
        cache[4892] = decodeString(152, 28685);
        cache[4893] = decodeString(153, -7878);
        cache[4894] = decodeString(154, 9103);
        cache[4895] = decodeString(155, -27998);
        cache[4896] = decodeString(164, -16615);
        cache[4897] = decodeString(165, 6836);
        cache[4898] = decodeString(166, 32712);
        cache[4899] = decodeString(167, 5682);
        cache[4900] = decodeString(160, 20241);
        cache[4901] = decodeString(161, -9140);
        cache[4902] = decodeString(162, 12008);
        cache[4903] = decodeString(163, -5049);
        cache[4904] = decodeString(172, -991);
        cache[4905] = decodeString(173, 19689);
        cache[4906] = decodeString(174, -28296);
        cache[4907] = decodeString(175, -27748);
        cache[4908] = decodeString(168, 20968);
        cache[4909] = decodeString(169, -25744);
        cache[4910] = decodeString(170, -89);
        cache[4911] = decodeString(171, 12353);
        cache[4912] = decodeString(180, -8710);
        cache[4913] = decodeString(181, -27136);
        cache[4914] = decodeString(182, -21318);
        cache[4915] = decodeString(183, -1369);
        cache[4916] = decodeString(176, 19671);
        cache[4917] = decodeString(177, -25296);
        cache[4918] = decodeString(178, -9277);
        cache[4919] = decodeString(179, -16557);
        cache[4920] = decodeString(188, -29736);
        cache[4921] = decodeString(189, -11967);
        cache[4922] = decodeString(190, -15583);
        cache[4923] = decodeString(191, -4791);
        cache[4924] = decodeString(184, 18002);
        cache[4925] = decodeString(185, 30214);
        cache[4926] = decodeString(186, 15312);
        cache[4927] = decodeString(187, 6719);
        cache[4928] = decodeString(196, -27154);
        cache[4929] = decodeString(197, -31733);
        cache[4930] = decodeString(198, -553);
        cache[4931] = decodeString(199, -3040);
        cache[4932] = decodeString(192, -18649);
        cache[4933] = decodeString(193, 12088);
        cache[4934] = decodeString(194, -3056);
        cache[4935] = decodeString(195, 3022);
        cache[4936] = decodeString(204, 7848);
        cache[4937] = decodeString(205, -29572);
        cache[4938] = decodeString(206, 7745);
        cache[4939] = decodeString(207, -5469);
        cache[4940] = decodeString(200, -12727);
        cache[4941] = decodeString(201, 14627);
        cache[4942] = decodeString(202, 18377);
        cache[4943] = decodeString(203, -6552);
        cache[4944] = decodeString(212, -25998);
        cache[4945] = decodeString(213, -31218);
        cache[4946] = decodeString(214, 10573);
        cache[4947] = decodeString(215, 29372);
        cache[4948] = decodeString(208, 396);
        cache[4949] = decodeString(209, -22858);
        cache[4950] = decodeString(210, -20495);
        cache[4951] = decodeString(211, -5542);
        cache[4952] = decodeString(220, 14996);
        cache[4953] = decodeString(221, 32072);
        cache[4954] = decodeString(222, -12439);
        cache[4955] = decodeString(223, 5689);
        cache[4956] = decodeString(216, 32653);
        cache[4957] = decodeString(217, -22528);
        cache[4958] = decodeString(218, 27957);
        cache[4959] = decodeString(219, 29154);
        cache[4960] = decodeString(228, 4448);
        cache[4961] = decodeString(229, 21081);
        cache[4962] = decodeString(230, 28595);
        cache[4963] = decodeString(231, -5245);
        cache[4964] = decodeString(224, 25505);
        cache[4965] = decodeString(225, 12732);
        cache[4966] = decodeString(226, -5250);
        cache[4967] = decodeString(227, 14665);
        cache[4968] = decodeString(236, 5953);
        cache[4969] = decodeString(237, -10777);
        cache[4970] = decodeString(238, 20060);
        cache[4971] = decodeString(239, 31547);
        cache[4972] = decodeString(232, 23609);
        cache[4973] = decodeString(233, 26445);
        cache[4974] = decodeString(234, -25404);
        cache[4975] = decodeString(235, 31007);
        cache[4976] = decodeString(244, 22096);
        cache[4977] = decodeString(245, -8147);
        cache[4978] = decodeString(246, -30069);
        cache[4979] = decodeString(247, 10365);
        cache[4980] = decodeString(240, 17942);
        cache[4981] = decodeString(241, -394);
        cache[4982] = decodeString(242, -28561);
        cache[4983] = decodeString(243, -8759);
        cache[4984] = decodeString(252, -10159);
        cache[4985] = decodeString(253, -4368);
        cache[4986] = decodeString(254, -3999);
        cache[4987] = decodeString(255, 4495);
        cache[4988] = decodeString(248, 15524);
        cache[4989] = decodeString(249, 7979);
        cache[4990] = decodeString(250, 9403);
        cache[4991] = decodeString(251, -24616);
        // The block with the lowest first arguments, 0 to 127. 4992 XOR 900 = 4100, and 4100 &
        // 2047 = 4. The value 0 falls on slot 4996, the fifth slot of the group.
        cache[4992] = decodeString(4, 4248);
        cache[4993] = decodeString(5, 17346);
        cache[4994] = decodeString(6, -8008);
        cache[4995] = decodeString(7, 23301);
        cache[4996] = decodeString(0, 21084);
        cache[4997] = decodeString(1, -28791);
        cache[4998] = decodeString(2, -15041);
        cache[4999] = decodeString(3, -14067);
        cache[5000] = decodeString(12, -2713);
        cache[5001] = decodeString(13, 5304);
        cache[5002] = decodeString(14, 21317);
        cache[5003] = decodeString(15, 29934);
        cache[5004] = decodeString(8, 7213);
        cache[5005] = decodeString(9, 26259);
        cache[5006] = decodeString(10, 16799);
        cache[5007] = decodeString(11, 31565);
        cache[5008] = decodeString(20, -29838);
        cache[5009] = decodeString(21, -31883);
        cache[5010] = decodeString(22, 25144);
        cache[5011] = decodeString(23, 898);
        cache[5012] = decodeString(16, 9162);
        cache[5013] = decodeString(17, 17870);
        cache[5014] = decodeString(18, -3657);
        cache[5015] = decodeString(19, -16199);
        cache[5016] = decodeString(28, 597);
        cache[5017] = decodeString(29, 24463);
        cache[5018] = decodeString(30, -20396);
        cache[5019] = decodeString(31, -3957);
        cache[5020] = decodeString(24, -11352);
        cache[5021] = decodeString(25, -10753);
        cache[5022] = decodeString(26, -18693);
        cache[5023] = decodeString(27, 24351);
        cache[5024] = decodeString(36, -27246);
        cache[5025] = decodeString(37, -14594);
        cache[5026] = decodeString(38, 31549);
        cache[5027] = decodeString(39, 7526);
        cache[5028] = decodeString(32, -7047);
        cache[5029] = decodeString(33, 1609);
        cache[5030] = decodeString(34, 31518);
        cache[5031] = decodeString(35, 17248);
        cache[5032] = decodeString(44, 28171);
        cache[5033] = decodeString(45, -25412);
        cache[5034] = decodeString(46, -12075);
        cache[5035] = decodeString(47, 1859);
        cache[5036] = decodeString(40, 25516);
        cache[5037] = decodeString(41, -22627);
        cache[5038] = decodeString(42, -1417);
        cache[5039] = decodeString(43, -12634);
        cache[5040] = decodeString(52, 6906);
        cache[5041] = decodeString(53, -16908);
        cache[5042] = decodeString(54, -8583);
        cache[5043] = decodeString(55, -15173);
        cache[5044] = decodeString(48, -17571);
        cache[5045] = decodeString(49, -6699);
        cache[5046] = decodeString(50, 92);
        cache[5047] = decodeString(51, -1158);
        cache[5048] = decodeString(60, -4823);
        cache[5049] = decodeString(61, -19068);
        cache[5050] = decodeString(62, -8931);
        cache[5051] = decodeString(63, -22425);
        cache[5052] = decodeString(56, -25961);
        cache[5053] = decodeString(57, -8414);
        cache[5054] = decodeString(58, 24984);
        cache[5055] = decodeString(59, -747);
        cache[5056] = decodeString(68, -655);
        cache[5057] = decodeString(69, 8754);
        cache[5058] = decodeString(70, -6314);
        cache[5059] = decodeString(71, -26466);
        cache[5060] = decodeString(64, 2040);
        cache[5061] = decodeString(65, 5405);
        cache[5062] = decodeString(66, 32304);
        cache[5063] = decodeString(67, 6780);
        cache[5064] = decodeString(76, -28199);
        cache[5065] = decodeString(77, 28927);
        cache[5066] = decodeString(78, -20013);
        cache[5067] = decodeString(79, 24088);
        cache[5068] = decodeString(72, -15640);
        cache[5069] = decodeString(73, 20124);
        cache[5070] = decodeString(74, -26200);
        cache[5071] = decodeString(75, 12709);
        cache[5072] = decodeString(84, 18643);
        cache[5073] = decodeString(85, 7162);
        cache[5074] = decodeString(86, -8263);
        cache[5075] = decodeString(87, -4472);
        cache[5076] = decodeString(80, 18778);
        cache[5077] = decodeString(81, -27044);
        cache[5078] = decodeString(82, -19223);
        cache[5079] = decodeString(83, -1441);
        cache[5080] = decodeString(92, 20340);
        cache[5081] = decodeString(93, -15394);
        cache[5082] = decodeString(94, -17083);
        cache[5083] = decodeString(95, 24651);
        cache[5084] = decodeString(88, 32335);
        cache[5085] = decodeString(89, -18027);
        cache[5086] = decodeString(90, -19365);
        cache[5087] = decodeString(91, 14869);
        cache[5088] = decodeString(100, 18082);
        cache[5089] = decodeString(101, -24594);
        cache[5090] = decodeString(102, 24922);
        cache[5091] = decodeString(103, 1999);
        cache[5092] = decodeString(96, 22295);
        cache[5093] = decodeString(97, -22991);
        cache[5094] = decodeString(98, 26411);
        cache[5095] = decodeString(99, 4928);
        cache[5096] = decodeString(108, 11760);
        cache[5097] = decodeString(109, 29796);
        cache[5098] = decodeString(110, 12954);
        cache[5099] = decodeString(111, -31531);
        cache[5100] = decodeString(104, -51);
        cache[5101] = decodeString(105, 18657);
        cache[5102] = decodeString(106, 28880);
        cache[5103] = decodeString(107, 5636);
        cache[5104] = decodeString(116, 2880);
        cache[5105] = decodeString(117, 8276);
        cache[5106] = decodeString(118, -24179);
        cache[5107] = decodeString(119, 3592);
        cache[5108] = decodeString(112, -26599);
        cache[5109] = decodeString(113, -32208);
        cache[5110] = decodeString(114, 7424);
        cache[5111] = decodeString(115, 9155);
        cache[5112] = decodeString(124, -32065);
        cache[5113] = decodeString(125, 26602);
        cache[5114] = decodeString(126, 72);
        cache[5115] = decodeString(127, -23299);
        cache[5116] = decodeString(120, -28940);
        cache[5117] = decodeString(121, -19839);
        cache[5118] = decodeString(122, 24933);
        cache[5119] = decodeString(123, 9581);
        // Here the first argument wraps to the top of the 0..2047 range. 5120 is 4096 + 1024, and
        // 1024 XOR 900 = 1924, so this block covers 1920 to 2047. Each block after it again starts
        // 128 lower.
        cache[5120] = decodeString(1924, -31255);
        cache[5121] = decodeString(1925, 12305);
        cache[5122] = decodeString(1926, 8439);
        cache[5123] = decodeString(1927, -21207);
        cache[5124] = decodeString(1920, -26736);
        cache[5125] = decodeString(1921, 29480);
        cache[5126] = decodeString(1922, 17032);
        cache[5127] = decodeString(1923, 3793);
        cache[5128] = decodeString(1932, 420);
        cache[5129] = decodeString(1933, -6847);
        cache[5130] = decodeString(1934, 16253);
        cache[5131] = decodeString(1935, -12001);
        cache[5132] = decodeString(1928, 20770);
        cache[5133] = decodeString(1929, -28375);
        cache[5134] = decodeString(1930, 29162);
        cache[5135] = decodeString(1931, 29161);
        cache[5136] = decodeString(1940, 31995);
        cache[5137] = decodeString(1941, -16052);
        cache[5138] = decodeString(1942, -29198);
        cache[5139] = decodeString(1943, 32419);
        cache[5140] = decodeString(1936, 23899);
        cache[5141] = decodeString(1937, 11025);
        cache[5142] = decodeString(1938, 20866);
        cache[5143] = decodeString(1939, -21508);
        cache[5144] = decodeString(1948, -30036);
        cache[5145] = decodeString(1949, -25419);
        cache[5146] = decodeString(1950, -32763);
        cache[5147] = decodeString(1951, 715);
        cache[5148] = decodeString(1944, 16052);
        cache[5149] = decodeString(1945, -29714);
        cache[5150] = decodeString(1946, 19919);
        cache[5151] = decodeString(1947, -12948);
        cache[5152] = decodeString(1956, -41);
        cache[5153] = decodeString(1957, 12186);
        cache[5154] = decodeString(1958, -25229);
        cache[5155] = decodeString(1959, 5449);
        cache[5156] = decodeString(1952, -29428);
        cache[5157] = decodeString(1953, 1102);
        cache[5158] = decodeString(1954, -250);
        cache[5159] = decodeString(1955, 16147);
        cache[5160] = decodeString(1964, 3689);
        cache[5161] = decodeString(1965, 28606);
        cache[5162] = decodeString(1966, 4753);
        cache[5163] = decodeString(1967, -21495);
        cache[5164] = decodeString(1960, 30560);
        cache[5165] = decodeString(1961, -3631);
        cache[5166] = decodeString(1962, 1144);
        cache[5167] = decodeString(1963, 9674);
        cache[5168] = decodeString(1972, 7521);
        cache[5169] = decodeString(1973, 30545);
        cache[5170] = decodeString(1974, 9388);
        cache[5171] = decodeString(1975, 22163);
        cache[5172] = decodeString(1968, 9281);
        cache[5173] = decodeString(1969, -32376);
        cache[5174] = decodeString(1970, 6869);
        cache[5175] = decodeString(1971, -8348);
        cache[5176] = decodeString(1980, -18747);
        cache[5177] = decodeString(1981, -18419);
        cache[5178] = decodeString(1982, 8036);
        cache[5179] = decodeString(1983, -21749);
        cache[5180] = decodeString(1976, -27837);
        cache[5181] = decodeString(1977, -9941);
        cache[5182] = decodeString(1978, 27235);
        cache[5183] = decodeString(1979, 30876);
        cache[5184] = decodeString(1988, -9740);
        cache[5185] = decodeString(1989, 32723);
        cache[5186] = decodeString(1990, 26998);
        cache[5187] = decodeString(1991, 13693);
        cache[5188] = decodeString(1984, 1442);
        cache[5189] = decodeString(1985, -6134);
        cache[5190] = decodeString(1986, 17563);
        cache[5191] = decodeString(1987, -21403);
        cache[5192] = decodeString(1996, -23909);
        cache[5193] = decodeString(1997, -12862);
        cache[5194] = decodeString(1998, -6750);
        cache[5195] = decodeString(1999, -25999);
        cache[5196] = decodeString(1992, 4828);
        cache[5197] = decodeString(1993, 22430);
        cache[5198] = decodeString(1994, -8008);
        cache[5199] = decodeString(1995, 15140);
        cache[5200] = decodeString(2004, 14779);
        cache[5201] = decodeString(2005, -14576);
        cache[5202] = decodeString(2006, -836);
        cache[5203] = decodeString(2007, -9231);
        cache[5204] = decodeString(2000, -17473);
        cache[5205] = decodeString(2001, -14991);
        cache[5206] = decodeString(2002, 23519);
        cache[5207] = decodeString(2003, -12857);
        cache[5208] = decodeString(2012, -12588);
        cache[5209] = decodeString(2013, -3872);
        cache[5210] = decodeString(2014, 14700);
        cache[5211] = decodeString(2015, 24810);
        cache[5212] = decodeString(2008, -31098);
        cache[5213] = decodeString(2009, -11653);
        cache[5214] = decodeString(2010, -26029);
        cache[5215] = decodeString(2011, -29008);
        cache[5216] = decodeString(2020, 2314);
        cache[5217] = decodeString(2021, -12105);
        cache[5218] = decodeString(2022, -28307);
        cache[5219] = decodeString(2023, -17356);
        cache[5220] = decodeString(2016, -20155);
        cache[5221] = decodeString(2017, -31794);
        cache[5222] = decodeString(2018, -19507);
        cache[5223] = decodeString(2019, 16125);
        cache[5224] = decodeString(2028, 8927);
        cache[5225] = decodeString(2029, 18379);
        cache[5226] = decodeString(2030, -22757);
        cache[5227] = decodeString(2031, -25908);
        cache[5228] = decodeString(2024, 19253);
        cache[5229] = decodeString(2025, -1208);
        cache[5230] = decodeString(2026, -28281);
        cache[5231] = decodeString(2027, -29264);
        cache[5232] = decodeString(2036, 11888);
        cache[5233] = decodeString(2037, -21654);
        cache[5234] = decodeString(2038, -32613);
        cache[5235] = decodeString(2039, 13074);
        cache[5236] = decodeString(2032, 21706);
        cache[5237] = decodeString(2033, 27026);
        cache[5238] = decodeString(2034, -3957);
        cache[5239] = decodeString(2035, 24628);
        cache[5240] = decodeString(2044, 4357);
        cache[5241] = decodeString(2045, 24335);
        cache[5242] = decodeString(2046, -18141);
        cache[5243] = decodeString(2047, 12811);
        cache[5244] = decodeString(2040, 6893);
        cache[5245] = decodeString(2041, -7002);
        cache[5246] = decodeString(2042, 6012);
        cache[5247] = decodeString(2043, -19559);
        // The next block: 5248 XOR 900 gives 1796 after the mask, covering first arguments 1792 to
        // 1919.
        cache[5248] = decodeString(1796, -23583);
        cache[5249] = decodeString(1797, -16367);
        cache[5250] = decodeString(1798, 22582);
        cache[5251] = decodeString(1799, -3077);
        cache[5252] = decodeString(1792, 32683);
        cache[5253] = decodeString(1793, 326);
        cache[5254] = decodeString(1794, -12622);
        cache[5255] = decodeString(1795, 5998);
        cache[5256] = decodeString(1804, -22157);
        cache[5257] = decodeString(1805, -10918);
        cache[5258] = decodeString(1806, -5327);
        cache[5259] = decodeString(1807, 6255);
        cache[5260] = decodeString(1800, -5846);
        cache[5261] = decodeString(1801, 16352);
        cache[5262] = decodeString(1802, 29352);
        cache[5263] = decodeString(1803, 4646);
        cache[5264] = decodeString(1812, 6553);
        cache[5265] = decodeString(1813, 20938);
        cache[5266] = decodeString(1814, 10992);
        cache[5267] = decodeString(1815, 18955);
        cache[5268] = decodeString(1808, 13835);
        cache[5269] = decodeString(1809, -29761);
        cache[5270] = decodeString(1810, -25019);
        cache[5271] = decodeString(1811, 15011);
        cache[5272] = decodeString(1820, 9475);
        cache[5273] = decodeString(1821, 24472);
        cache[5274] = decodeString(1822, 6459);
        cache[5275] = decodeString(1823, -27262);
        cache[5276] = decodeString(1816, -28940);
        cache[5277] = decodeString(1817, 17267);
        cache[5278] = decodeString(1818, -12652);
        cache[5279] = decodeString(1819, -25759);
        cache[5280] = decodeString(1828, -24460);
        cache[5281] = decodeString(1829, 19467);
        cache[5282] = decodeString(1830, 13856);
        cache[5283] = decodeString(1831, 27731);
        cache[5284] = decodeString(1824, 3382);
        cache[5285] = decodeString(1825, -30023);
        cache[5286] = decodeString(1826, 20325);
        cache[5287] = decodeString(1827, 2165);
        cache[5288] = decodeString(1836, 18456);
        cache[5289] = decodeString(1837, 17266);
        cache[5290] = decodeString(1838, -20768);
        cache[5291] = decodeString(1839, 19802);
        cache[5292] = decodeString(1832, 23168);
        cache[5293] = decodeString(1833, -3476);
        cache[5294] = decodeString(1834, -20949);
        cache[5295] = decodeString(1835, -19047);
        cache[5296] = decodeString(1844, 31634);
        cache[5297] = decodeString(1845, 9144);
        cache[5298] = decodeString(1846, 32507);
        cache[5299] = decodeString(1847, 18369);
        cache[5300] = decodeString(1840, -28730);
        cache[5301] = decodeString(1841, 20462);
        cache[5302] = decodeString(1842, -2953);
        cache[5303] = decodeString(1843, -13364);
        cache[5304] = decodeString(1852, -17471);
        cache[5305] = decodeString(1853, -10570);
        cache[5306] = decodeString(1854, -13252);
        cache[5307] = decodeString(1855, -22801);
        cache[5308] = decodeString(1848, 24943);
        cache[5309] = decodeString(1849, -25262);
        cache[5310] = decodeString(1850, -1111);
        cache[5311] = decodeString(1851, -4593);
        cache[5312] = decodeString(1860, -1686);
        cache[5313] = decodeString(1861, -23797);
        cache[5314] = decodeString(1862, 265);
        cache[5315] = decodeString(1863, 24369);
        cache[5316] = decodeString(1856, -4391);
        cache[5317] = decodeString(1857, -13118);
        cache[5318] = decodeString(1858, 16177);
        cache[5319] = decodeString(1859, 5544);
        cache[5320] = decodeString(1868, 29992);
        cache[5321] = decodeString(1869, -23216);
        cache[5322] = decodeString(1870, 11779);
        cache[5323] = decodeString(1871, 24754);
        cache[5324] = decodeString(1864, 12076);
        cache[5325] = decodeString(1865, -10509);
        cache[5326] = decodeString(1866, 31480);
        cache[5327] = decodeString(1867, -7800);
        cache[5328] = decodeString(1876, 30240);
        cache[5329] = decodeString(1877, -9085);
        cache[5330] = decodeString(1878, 11839);
        cache[5331] = decodeString(1879, -31091);
        cache[5332] = decodeString(1872, -22006);
        cache[5333] = decodeString(1873, -30067);
        cache[5334] = decodeString(1874, -30365);
        cache[5335] = decodeString(1875, -5510);
        cache[5336] = decodeString(1884, -5109);
        cache[5337] = decodeString(1885, 12718);
        cache[5338] = decodeString(1886, -1542);
        cache[5339] = decodeString(1887, 3915);
        cache[5340] = decodeString(1880, -15806);
        cache[5341] = decodeString(1881, 21634);
        cache[5342] = decodeString(1882, 20247);
        cache[5343] = decodeString(1883, 10888);
        cache[5344] = decodeString(1892, -24958);
        cache[5345] = decodeString(1893, 28945);
        cache[5346] = decodeString(1894, -26371);
        cache[5347] = decodeString(1895, -7602);
        cache[5348] = decodeString(1888, 11022);
        cache[5349] = decodeString(1889, -3199);
        cache[5350] = decodeString(1890, 18171);
        cache[5351] = decodeString(1891, -22281);
        cache[5352] = decodeString(1900, -8171);
        cache[5353] = decodeString(1901, 17329);
        cache[5354] = decodeString(1902, 10682);
        cache[5355] = decodeString(1903, 20241);
        cache[5356] = decodeString(1896, -21051);
        cache[5357] = decodeString(1897, 28334);
        cache[5358] = decodeString(1898, 10300);
        cache[5359] = decodeString(1899, 15897);
        cache[5360] = decodeString(1908, -17854);
        cache[5361] = decodeString(1909, -697);
        cache[5362] = decodeString(1910, 15887);
        cache[5363] = decodeString(1911, -453);
        cache[5364] = decodeString(1904, -23175);
        cache[5365] = decodeString(1905, -15302);
        cache[5366] = decodeString(1906, -24224);
        cache[5367] = decodeString(1907, 1413);
        cache[5368] = decodeString(1916, 17060);
        cache[5369] = decodeString(1917, -16394);
        cache[5370] = decodeString(1918, -13421);
        cache[5371] = decodeString(1919, 11764);
        cache[5372] = decodeString(1912, -5372);
        cache[5373] = decodeString(1913, 27631);
        cache[5374] = decodeString(1914, -6818);
        cache[5375] = decodeString(1915, 30308);
        // The next block: 5376 XOR 900 gives 1668 after the mask, covering first arguments 1664 to
        // 1791.
        cache[5376] = decodeString(1668, -22236);
        cache[5377] = decodeString(1669, 26710);
        cache[5378] = decodeString(1670, 13710);
        cache[5379] = decodeString(1671, -17116);
        cache[5380] = decodeString(1664, 23689);
        cache[5381] = decodeString(1665, 8507);
        cache[5382] = decodeString(1666, -25529);
        cache[5383] = decodeString(1667, -2478);
        cache[5384] = decodeString(1676, 4526);
        cache[5385] = decodeString(1677, 1679);
        cache[5386] = decodeString(1678, 20009);
        cache[5387] = decodeString(1679, 28771);
        cache[5388] = decodeString(1672, 30441);
        cache[5389] = decodeString(1673, 13746);
        cache[5390] = decodeString(1674, -32479);
        cache[5391] = decodeString(1675, -3629);
        cache[5392] = decodeString(1684, -9355);
        cache[5393] = decodeString(1685, 10457);
        cache[5394] = decodeString(1686, -28512);
        cache[5395] = decodeString(1687, 625);
        cache[5396] = decodeString(1680, -27783);
        cache[5397] = decodeString(1681, 23955);
        cache[5398] = decodeString(1682, -5579);
        cache[5399] = decodeString(1683, -2721);
        cache[5400] = decodeString(1692, -31921);
        cache[5401] = decodeString(1693, -5052);
        cache[5402] = decodeString(1694, 11755);
        cache[5403] = decodeString(1695, -6057);
        cache[5404] = decodeString(1688, -2790);
        cache[5405] = decodeString(1689, -8570);
        cache[5406] = decodeString(1690, 11231);
        cache[5407] = decodeString(1691, -9948);
        cache[5408] = decodeString(1700, 6796);
        cache[5409] = decodeString(1701, 13124);
        cache[5410] = decodeString(1702, 30151);
        cache[5411] = decodeString(1703, 18146);
        cache[5412] = decodeString(1696, 23399);
        cache[5413] = decodeString(1697, -28755);
        cache[5414] = decodeString(1698, 19104);
        cache[5415] = decodeString(1699, -18786);
        cache[5416] = decodeString(1708, 26054);
        cache[5417] = decodeString(1709, -20570);
        cache[5418] = decodeString(1710, 21690);
        cache[5419] = decodeString(1711, -17262);
        cache[5420] = decodeString(1704, -20687);
        cache[5421] = decodeString(1705, -32177);
        cache[5422] = decodeString(1706, -29205);
        cache[5423] = decodeString(1707, -31471);
        cache[5424] = decodeString(1716, 15238);
        cache[5425] = decodeString(1717, -26421);
        cache[5426] = decodeString(1718, -27857);
        cache[5427] = decodeString(1719, -18230);
        cache[5428] = decodeString(1712, -29639);
        cache[5429] = decodeString(1713, -6331);
        cache[5430] = decodeString(1714, 19825);
        cache[5431] = decodeString(1715, 19241);
        cache[5432] = decodeString(1724, 19846);
        cache[5433] = decodeString(1725, 21622);
        cache[5434] = decodeString(1726, -11662);
        cache[5435] = decodeString(1727, -32594);
        cache[5436] = decodeString(1720, -2521);
        cache[5437] = decodeString(1721, 17848);
        cache[5438] = decodeString(1722, 28735);
        cache[5439] = decodeString(1723, 4106);
        cache[5440] = decodeString(1732, 18855);
        cache[5441] = decodeString(1733, -23614);
        cache[5442] = decodeString(1734, -3899);
        cache[5443] = decodeString(1735, 27299);
        cache[5444] = decodeString(1728, -8102);
        cache[5445] = decodeString(1729, -24489);
        cache[5446] = decodeString(1730, -25839);
        cache[5447] = decodeString(1731, -22151);
        cache[5448] = decodeString(1740, -1079);
        cache[5449] = decodeString(1741, -6185);
        cache[5450] = decodeString(1742, -6585);
        cache[5451] = decodeString(1743, 5687);
        cache[5452] = decodeString(1736, -15945);
        cache[5453] = decodeString(1737, -4903);
        cache[5454] = decodeString(1738, -17802);
        cache[5455] = decodeString(1739, 21741);
        cache[5456] = decodeString(1748, 23498);
        cache[5457] = decodeString(1749, 15904);
        cache[5458] = decodeString(1750, -3037);
        cache[5459] = decodeString(1751, -5065);
        cache[5460] = decodeString(1744, 21113);
        cache[5461] = decodeString(1745, -28122);
        cache[5462] = decodeString(1746, 12127);
        cache[5463] = decodeString(1747, 19560);
        cache[5464] = decodeString(1756, -9617);
        cache[5465] = decodeString(1757, -9869);
        cache[5466] = decodeString(1758, -22970);
        cache[5467] = decodeString(1759, -28456);
        cache[5468] = decodeString(1752, -13034);
        cache[5469] = decodeString(1753, -21682);
        cache[5470] = decodeString(1754, -26621);
        cache[5471] = decodeString(1755, 26617);
        cache[5472] = decodeString(1764, 18906);
        cache[5473] = decodeString(1765, 397);
        cache[5474] = decodeString(1766, 6287);
        cache[5475] = decodeString(1767, 32603);
        cache[5476] = decodeString(1760, 7627);
        cache[5477] = decodeString(1761, -31925);
        cache[5478] = decodeString(1762, 8787);
        cache[5479] = decodeString(1763, 22595);
        cache[5480] = decodeString(1772, 8664);
        cache[5481] = decodeString(1773, -200);
        cache[5482] = decodeString(1774, 13797);
        cache[5483] = decodeString(1775, 8389);
        cache[5484] = decodeString(1768, -22474);
        cache[5485] = decodeString(1769, 28486);
        cache[5486] = decodeString(1770, -22432);
        cache[5487] = decodeString(1771, -17938);
        cache[5488] = decodeString(1780, -12286);
        cache[5489] = decodeString(1781, -3572);
        cache[5490] = decodeString(1782, 2555);
        cache[5491] = decodeString(1783, -7533);
        cache[5492] = decodeString(1776, 9552);
        cache[5493] = decodeString(1777, -7002);
        cache[5494] = decodeString(1778, -9229);
        cache[5495] = decodeString(1779, -28819);
        cache[5496] = decodeString(1788, -14651);
        cache[5497] = decodeString(1789, -6851);
        cache[5498] = decodeString(1790, -14618);
        cache[5499] = decodeString(1791, 21125);
        cache[5500] = decodeString(1784, 17802);
        cache[5501] = decodeString(1785, 26925);
        cache[5502] = decodeString(1786, 8277);
        cache[5503] = decodeString(1787, -13699);
        // The last block is partial. It starts at 1540 (5504 XOR 900, masked) and runs only to
        // slot 5551, so first arguments stop at 1583 instead of reaching 1663.
        cache[5504] = decodeString(1540, 386);
        cache[5505] = decodeString(1541, -30006);
        cache[5506] = decodeString(1542, 16140);
        cache[5507] = decodeString(1543, -28612);
        cache[5508] = decodeString(1536, -5488);
        cache[5509] = decodeString(1537, -14869);
        cache[5510] = decodeString(1538, 27789);
        cache[5511] = decodeString(1539, -24348);
        cache[5512] = decodeString(1548, 21350);
        cache[5513] = decodeString(1549, -652);
        cache[5514] = decodeString(1550, -23354);
        cache[5515] = decodeString(1551, 28448);
        cache[5516] = decodeString(1544, 26167);
        cache[5517] = decodeString(1545, 12122);
        cache[5518] = decodeString(1546, -22310);
        cache[5519] = decodeString(1547, -26095);
        cache[5520] = decodeString(1556, -18515);
        cache[5521] = decodeString(1557, -14374);
        cache[5522] = decodeString(1558, 22599);
        cache[5523] = decodeString(1559, 20254);
        cache[5524] = decodeString(1552, 14006);
        cache[5525] = decodeString(1553, 18950);
        cache[5526] = decodeString(1554, -24433);
        cache[5527] = decodeString(1555, -18230);
        cache[5528] = decodeString(1564, 2815);
        cache[5529] = decodeString(1565, -22261);
        cache[5530] = decodeString(1566, 28123);
        cache[5531] = decodeString(1567, 31472);
        cache[5532] = decodeString(1560, -27733);
        cache[5533] = decodeString(1561, 7241);
        cache[5534] = decodeString(1562, 20522);
        cache[5535] = decodeString(1563, 6956);
        cache[5536] = decodeString(1572, 26788);
        cache[5537] = decodeString(1573, -16285);
        cache[5538] = decodeString(1574, 30956);
        cache[5539] = decodeString(1575, -2697);
        cache[5540] = decodeString(1568, 9948);
        cache[5541] = decodeString(1569, 7147);
        cache[5542] = decodeString(1570, 18103);
        cache[5543] = decodeString(1571, 4465);
        cache[5544] = decodeString(1580, -20381);
        cache[5545] = decodeString(1581, -20174);
        cache[5546] = decodeString(1582, -29635);
        cache[5547] = decodeString(1583, -24805);
        cache[5548] = decodeString(1576, 9483);
        cache[5549] = decodeString(1577, 11219);
        cache[5550] = decodeString(1578, 4193);
        // This is the highest slot written. 5551 XOR 900 = 6443, and 6443 & 2047 = 1579. Every
        // second argument passed in this method fits the signed 16-bit range -32768 to 32767.
        cache[5551] = decodeString(1579, 26960);
    }

    private static Class loadClass(long key, long seed) {
        Object unused = null;
        int index = lookupString(key, seed);

        Object entry = cache[index];

        try {
            // A String slot has not been resolved yet. Once the class loads, the slot holds the
            // Class, so each class is loaded at most once per slot.
            if (entry instanceof String) {
                Class loaded = Class.forName(names[index]);
                cache[index] = loaded;
                return loaded;
            }
        } catch (Exception e) {
            // Only the exception's text is carried over. The original exception is not attached as
            // a cause.
            throw new RuntimeException(e.toString());
        }
        // Reached when the slot is already resolved. It must hold a Class here, since a Field or
        // Method slot fails this cast.
        return (Class) entry;
    }

    private static Field findDeclaredField(Class type, String name, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        for (Field f : fields) {
            // The type must be the identical Class. A field declared with a supertype or subtype
            // of fieldType is not matched.
            if (f.getName().equals(name) && f.getType() == fieldType) {
                return f;
            }
        }
        return null;
    }

    /**
     * Recursive interface search; the first match found depth-first in declaration order wins.
     * Superclasses are not searched here.
     */
    private static Field findField(Class type, String name, Class fieldType) {
        Field field = findDeclaredField(type, name, fieldType);
        if (field != null) {
            return field;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            for(int k = 0; k < interfaces.length; ++k) {
                field = findField(interfaces[k], name, fieldType);
                if (field != null) {
                    return field;
                }
            }
        }

        return null;
    }

    // Descriptor: base-36 owner class key, '\b', field name, '\b', base-36 field type key
    public static Field resolveField(long key, long seed) {
        int index = lookupString(key, seed);

        Object entry = cache[index];
        if (entry instanceof String) {
            int firstSeparator = 0;
            int secondSeparator = 0;
            String descriptor = names[index];
            // A descriptor missing either '\b' makes indexOf return -1, and the following
            // substring throws.
            firstSeparator = descriptor.indexOf('\b');
            String ownerKey = descriptor.substring(0, firstSeparator);
            // Owner and type keys are base-36 longs; for example "zz" is 35*36 + 35 = 1295. They
            // are resolved through loadClass with seed 0, so they share this cache.
            long classKey = Long.parseLong(ownerKey, 36);
            Class owner = loadClass(classKey, 0L);
            String ownerName = owner.getName();
            secondSeparator = descriptor.indexOf('\b', firstSeparator + 1);
            String fieldName = descriptor.substring(firstSeparator + 1, secondSeparator);
            String typeKey = descriptor.substring(secondSeparator + 1);
            classKey = Long.parseLong(typeKey, 36);
            Class fieldType = loadClass(classKey, 0L);

            Class current;
            // Search order for each class in the chain: its own declared fields, then its
            // interfaces depth-first, then its superclass. The walk ends once java.lang.Object has
            // been searched.
            for(current = owner ;; ) {
                Field declared = findDeclaredField(current, fieldName, fieldType);
                if (declared != null) {
                    // The cache slot now holds the Field, so later calls with the same key return
                    // it without searching again.
                    cache[index] = declared;
                    return declared;
                }

                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for(int k = 0; k < interfaces.length; ++k) {
                        Field inherited = findField(interfaces[k], fieldName, fieldType);
                        if (inherited != null) {
                            cache[index] = inherited;
                            return inherited;
                        }
                    }
                }

                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                // getSuperclass is null for interfaces and primitive types. The walk then
                // continues from the class stored under the fixed key, and ends only once a class
                // named java.lang.Object has been searched.
                if (current == null) {
                    current = loadClass(97446128187815L, 0L);
                }
            }

            StringBuffer message = new StringBuffer();
            // The message reads "NoSuchFieldException in <owner> <type> <name>". It is thrown as a
            // RuntimeException, not the checked reflection exception.
            message.append("NoSuchFieldException in ").append(ownerName).append(' ').append(fieldType.getName()).append(' ').append(fieldName);
            throw new RuntimeException(message.toString());
        } else {
            return (Field)entry;
        }
    }

    private static Method findDeclaredMethod(Class type, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
        Method [] methods = type.getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals(name) && m.getReturnType() == returnType) {
                Class[] paramTypes = m.getParameterTypes();
                // Now compare parameters
                if (paramTypes.length == parameterCount) {
                    boolean mismatch = false;
                    for (int i = 0; i < parameterCount; i++) {
                        if (paramTypes[i] != parameterTypes[i]) {
                            mismatch = true;
                            break;
                        }
                    }
                    if (!mismatch) {
                        return m;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same depth-first interface search as findField, applied to methods.
     */
    private static Method findMethod(Class type, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
        Method method = findDeclaredMethod(type, name, returnType, parameterCount,  parameterTypes);
        if (method != null) {
            return method;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            for(int k = 0; k < interfaces.length; ++k) {
                method = findMethod(interfaces[k], name, returnType, parameterCount,  parameterTypes);
                if (method != null) {
                    return method;
                }
            }
        }

        return null;
    }

    // Descriptor: base-36 owner class key, '\b', method name, then '\b'-terminated
    // base-36 class keys of the parameter types followed by the return type
    public static Method resolveMethod(long key, long seed) {
        int index = lookupString(key, seed);

        // An unresolved slot still holds its descriptor String; a resolved one holds the Method.
        Object entry = cache[index];
        if (entry instanceof String) {
            int firstSeparator = 0;
            int position = 0;
            int next = 0;
            String descriptor = names[index];
            firstSeparator = descriptor.indexOf('\b');
            String ownerKey = descriptor.substring(0, firstSeparator);
            long classKey = Long.parseLong(ownerKey, 36);
            Class owner = loadClass(classKey, 0L);
            String ownerName = owner.getName();
            position = descriptor.indexOf('\b', firstSeparator + 1);
            String methodName = descriptor.substring(firstSeparator + 1, position);
            int typeCount = -1;

            // Counts the type keys after the method name. Each key must end with '\b'. For
            // "…\bfoo\bb\bc\bd\b", typeCount starts at -1 and climbs once per separator found,
            // including the final miss, ending at 3: keys b, c and d.
            for(next = position; next > -1; ++typeCount) {
                next = descriptor.indexOf('\b', next + 1);
            }

            // The last key is the return type, so a method with no parameters still has one key. A
            // descriptor with no type keys gives typeCount 0, and this allocation then throws
            // NegativeArraySizeException.
            Class[] parameterTypes = new Class[typeCount - 1];
            Class returnType = null;
            // Steps past the separator that ends the name. After each key, position is set to that
            // key's terminator and then incremented by the loop, so it always starts just after a
            // '\b'.
            position++;

            for(int t = 0; t < typeCount; ++position) {
                next = descriptor.indexOf('\b', position);
                String typeKey = descriptor.substring(position, next);
                classKey = Long.parseLong(typeKey, 36);
                // Every key is loaded into returnType, so after the loop it holds the last key's
                // class. Only the first typeCount - 1 keys are also stored as parameters.
                returnType = loadClass(classKey, 0L);
                if (t < parameterTypes.length) {
                    parameterTypes[t] = returnType;
                }

                ++t;
                position = next;
            }

            Class current;
            // First pass looks only at methods declared on the owner and its superclasses. A match
            // on any class in the chain wins over an interface method, even one reachable from the
            // owner itself.
            for(current = owner ;; ) {
                // Return type and each parameter type must be the identical Class. A subtype or
                // supertype does not match.
                Method declared = findDeclaredMethod(current, methodName, returnType, parameterTypes.length, parameterTypes);
                if (declared != null) {
                    cache[index] = declared;
                    return declared;
                }

                // Ends the first pass once Object's own methods have been checked.
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                if (current == null) {
                    current = loadClass(97446128187815L, 0L);
                }
            }

            // Restarts from the owner so the second pass sees the same chain of classes as the
            // first.
            current = owner;

            // Second pass covers the interfaces of each class in the chain. findMethod recurses
            // into superinterfaces depth-first, in getInterfaces order.
            while(true) {
                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for(int k = 0; k < interfaces.length; ++k) {
                        Method inherited = findMethod(interfaces[k], methodName, returnType, parameterTypes.length, parameterTypes);
                        if (inherited != null) {
                            cache[index] = inherited;
                            return inherited;
                        }
                    }
                }

                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                if (current == null) {
                    current = loadClass(97446128187815L, 0L);
                }
            }

            StringBuffer message = new StringBuffer();
            // The message reads "NoSuchMethodException in <owner> <return> <name>(<p1>, <p2>)".
            message.append("NoSuchMethodException in ").append(ownerName).append(' ').append(returnType.getName()).append(' ').append(methodName).append('(');

            // Parameter names are separated by ", "; no parameters gives "()".
            for(int p = 0; p < parameterTypes.length; ++p) {
                message.append(parameterTypes[p].getName());
                if (p + 1 < parameterTypes.length) {
                    message.append(", ");
                }
            }

            message.append(')');
            throw new RuntimeException(message.toString());
        } else {
            return (Method)entry;
        }
    }

    // Argument array builders

    public static Object[] pack(Object o) {
        return new Object[] {o};
    }

    public static Object[] pack(long l) {
        return new Object[] {l};
    }

    public static Object[] pack(long l, Object o) {
        return new Object[] {l, o};
    }

    /**
     * A new empty array on each call; callers may treat it as their own.
     */
    public static Object[] noArgs() {
        return new Object[] {};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3) {
        return new Object[] {o, l, o2, o3};
    }

    public static Object[] pack(int i) {
        return new Object[] {i};
    }

    public static Object[] pack(int i, long l) {
        return new Object[] {i, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, long l) {
        return new Object[] {o, o2, o3, l};
    }

    public static Object[] pack(int i, Object o, long l) {
        return new Object[] {i, o, l};
    }

    public static Object[] pack(Object o, Object o2, long l) {
        return new Object[] {o, o2, l};
    }

    public static Object[] pack(Object o, Object o2, long l, boolean b) {
        return new Object[] {o, o2, l, b};
    }

    public static Object[] pack(long l, Object o, Object o2) {
        return new Object[] {l, o, o2};
    }

    public static Object[] pack(Object o, int i, long l) {
        return new Object[] {o, i, l};
    }

    public static Object[] pack(Object o, long l) {
        return new Object[] {o, l};
    }

    public static Object[] pack(int i, Object o, Object o2, long l, Object o3) {
        return new Object[] {i, o, o2, l, o3};
    }

    public static Object[] pack(Object o, long l, Object o2) {
        return new Object[] {o, l, o2};
    }

    public static Object[] pack(Object o, int i, long l, Object o2) {
        return new Object[] {o, i, l, o2};
    }

    public static Object[] pack(boolean b, boolean b2) {
        return new Object[] {b, b2};
    }

    public static Object[] pack(boolean b, long l) {
        return new Object[] {b, l};
    }

    public static Object[] pack(Object o, int i, long l, boolean b) {
        return new Object[] {o, i, l, b};
    }

    public static Object[] pack(int i, long l, boolean b) {
        return new Object[] {i, l, b};
    }

    public static Object[] pack(long l, Object o, Object o2, Object o3, Object o4) {
        return new Object[] {l, o, o2, o3, o4};
    }

    public static Object[] pack(boolean b, int i, long l) {
        return new Object[] {b, i, l};
    }

    public static Object[] pack(Object o, Object o2) {
        return new Object[] {o, o2};
    }

    public static Object[] pack(Object o, int i, long l, Object o2, Object o3, Object o4) {
        return new Object[] {o, i, l, o2, o3, o4};
    }

    public static Object[] pack(int i, long l, Object o) {
        return new Object[] {i, l, o};
    }

    public static Object[] pack(Object o, Object o2, int i, long l, Object o3, long l2, boolean b) {
        return new Object[] {o, o2, i, l, o3, l2, b};
    }

    public static Object[] pack(boolean b) {
        return new Object[] {b};
    }

    public static Object[] pack(int i, int i2) {
        return new Object[] {i, i2};
    }

    public static Object[] pack(int i, long l, Object o, Object o2) {
        return new Object[] {i, l, o, o2};
    }

    public static Object[] pack(long l, Object o, Object o2, Object o3) {
        return new Object[] {l, o, o2, o3};
    }

    public static Object[] pack(Object o, int i, Object o2, Object o3, long l) {
        return new Object[] {o, i, o2, o3, l};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3, Object o4) {
        return new Object[] {o, l, o2, o3, o4};
    }

    public static Object[] pack(long l, boolean b, boolean b2) {
        return new Object[] {l, b, b2};
    }

    public static Object[] pack(Object o, boolean b, Object o2, long l) {
        return new Object[] {o, b, o2, l};
    }

    public static Object[] pack(Object o, long l, boolean b) {
        return new Object[] {o, l, b};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, Object o4, long l, Object o5) {
        return new Object[] {i, o, o2, o3, o4, l, o5};
    }

    public static Object[] pack(Object o, Object o2, long l, Object o3) {
        return new Object[] {o, o2, l, o3};
    }

    public static Object[] pack(int i, Object o, Object o2, long l) {
        return new Object[] {i, o, o2, l};
    }

    public static Object[] packLongs(long l, long l2) {
        return new Object[] {l, l2};
    }

    public static Object[] pack(long l, boolean b) {
        return new Object[] {l, b};
    }

    public static Object[] pack(Object o, boolean b) {
        return new Object[] {o, b};
    }

    public static Object[] pack(Object o, int i, Object o2) {
        return new Object[] {o, i, o2};
    }

    public static Object[] pack(Object o, Object o2, int i, long l) {
        return new Object[] {o, o2, i, l};
    }

    public static Object[] pack(Object o, int i, Object o2, long l, Object o3) {
        return new Object[] {o, i, o2, l, o3};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, long l, Object o4) {
        return new Object[] {i, o, o2, o3, l, o4};
    }

    public static Object[] pack(long l, Object o, long l2) {
        return new Object[] {l, o, l2};
    }

    public static Object[] pack(Object o, boolean b, boolean b2, long l) {
        return new Object[] {o, b, b2, l};
    }

    public static Object[] pack(Object o, boolean b, long l, boolean b2) {
        return new Object[] {o, b, l, b2};
    }

    public static Object[] pack(int i, Object o, boolean b, long l) {
        return new Object[] {i, o, b, l};
    }

    public static Object[] pack(long l, boolean b, Object o) {
        return new Object[] {l, b, o};
    }

    public static Object[] pack(Object o, int i, boolean b, long l, boolean b2) {
        return new Object[] {o, i, b, l, b2};
    }

    public static Object[] pack(int i, Object o, long l, Object o2) {
        return new Object[] {i, o, l, o2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, long l, boolean b, long l2) {
        return new Object[] {o, o2, o3, o4, o5, o6, l, b, l2};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, int i2, Object o3, long l2, Object o4) {
        return new Object[] {i, o, l, o2, i2, o3, l2, o4};
    }

    public static Object[] pack(long l, Object o, Object o2, int i, Object o3, long l2, Object o4, Object o5) {
        return new Object[] {l, o, o2, i, o3, l2, o4, o5};
    }

    public static Object[] pack(long l, Object o, Object o2, boolean b, Object o3) {
        return new Object[] {l, o, o2, b, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, long l, Object o6) {
        return new Object[] {o, o2, o3, o4, o5, l, o6};
    }

    public static Object[] pack(Object o, long l, Object o2, int i, Object o3, long l2, int i2) {
        return new Object[] {o, l, o2, i, o3, l2, i2};
    }

    public static Object[] pack(Object o, long l, Object o2, int i, Object o3, long l2, Object o4) {
        return new Object[] {o, l, o2, i, o3, l2, o4};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l) {
        return new Object[] {o, o2, o3, o4, l};
    }

    public static Object[] pack(int i, long l, Object o, Object o2, Object o3) {
        return new Object[] {i, l, o, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, long l, Object o4) {
        return new Object[] {o, o2, o3, l, o4};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l, Object o5) {
        return new Object[] {o, o2, o3, o4, l, o5};
    }

    public static Object[] pack(boolean b, boolean b2, boolean b3, int i) {
        return new Object[] {b, b2, b3, i};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4) {
        return new Object[] {o, o2, o3, o4};
    }

    public static Object[] pack(long l, Object o, boolean b) {
        return new Object[] {l, o, b};
    }

    public static Object[] pack(Object o, long l, Object o2, long l2, Object o3, Object o4) {
        return new Object[] {o, l, o2, l2, o3, o4};
    }

    public static Object[] pack(Object o, Object o2, long l, long l2, Object o3, int i, long l3, Object o4, Object o5) {
        return new Object[] {o, o2, l, l2, o3, i, l3, o4, o5};
    }

    public static Object[] pack(Object o, long l, long l2, Object o2, Object o3, int i, Object o4, Object o5, Object o6) {
        return new Object[] {o, l, l2, o2, o3, i, o4, o5, o6};
    }

    public static Object[] pack(Object o, int i) {
        return new Object[] {o, i};
    }

    public static Object[] pack(Object o, long l, long l2, Object o2) {
        return new Object[] {o, l, l2, o2};
    }

    public static Object[] pack(Object o, int i, Object o2, long l) {
        return new Object[] {o, i, o2, l};
    }

    public static Object[] pack(Object o, Object o2, long l, Object o3, Object o4, Object o5) {
        return new Object[] {o, o2, l, o3, o4, o5};
    }

    public static Object[] pack(Object o, long l, Object o2, boolean b, Object o3, Object o4, Object o5) {
        return new Object[] {o, l, o2, b, o3, o4, o5};
    }

    public static Object[] pack(boolean b, long l, Object o) {
        return new Object[] {b, l, o};
    }

    public static Object[] pack(Object o, long l, boolean b, Object o2, Object o3) {
        return new Object[] {o, l, b, o2, o3};
    }

    public static Object[] pack(int i, int i2, long l) {
        return new Object[] {i, i2, l};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, Object o3) {
        return new Object[] {i, o, l, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, long l, int i, boolean b, boolean b2) {
        return new Object[] {o, o2, l, i, b, b2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, int i, long l) {
        return new Object[] {o, o2, o3, o4, i, l};
    }

    public static Object[] pack(long l, long l2, Object o) {
        return new Object[] {l, l2, o};
    }

    public static Object[] pack(int i, Object o) {
        return new Object[] {i, o};
    }

    public static Object[] pack(int i, long l, int i2) {
        return new Object[] {i, l, i2};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3, boolean b) {
        return new Object[] {o, l, o2, o3, b};
    }

    public static Object[] pack(Object o, Object o2, Object o3) {
        return new Object[] {o, o2, o3};
    }

    public static Object[] pack(int i, long l, Object o, Object o2, Object o3, Object o4) {
        return new Object[] {i, l, o, o2, o3, o4};
    }

    public static Object[] pack(Object o, int i, long l, Object o2, Object o3) {
        return new Object[] {o, i, l, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, boolean b, long l) {
        return new Object[] {o, o2, o3, o4, b, l};
    }

    public static Object[] pack(int i, Object o, long l, boolean b) {
        return new Object[] {i, o, l, b};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, long l) {
        return new Object[] {i, o, o2, o3, l};
    }

    public static Object[] pack(long l, int i, long l2) {
        return new Object[] {l, i, l2};
    }

    public static Object[] pack(long l, int i, long l2, long l3) {
        return new Object[] {l, i, l2, l3};
    }

    public static Object[] pack(int i, long l, long l2) {
        return new Object[] {i, l, l2};
    }

    public static Object[] pack(long l, long l2, long l3) {
        return new Object[] {l, l2, l3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, long l) {
        return new Object[] {o, o2, o3, o4, o5, o6, l};
    }

    public static Object[] pack(int i, boolean b, long l) {
        return new Object[] {i, b, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, int i, long l) {
        return new Object[] {o, o2, b, i, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l, int i, Object o5, long l2) {
        return new Object[] {o, o2, o3, o4, l, i, o5, l2};
    }

    public static Object[] pack(boolean b, boolean b2, boolean b3, long l) {
        return new Object[] {b, b2, b3, l};
    }

    public static Object[] pack(boolean b, int i, Object o, long l) {
        return new Object[] {b, i, o, l};
    }

    public static Object[] pack(boolean b, Object o, Object o2, long l, Object o3) {
        return new Object[] {b, o, o2, l, o3};
    }

    public static Object[] pack(boolean b, Object o, long l) {
        return new Object[] {b, o, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6) {
        return new Object[] {o, o2, o3, o4, o5, o6};
    }

    public static Object[] pack(Object o, boolean b, long l) {
        return new Object[] {o, b, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b) {
        return new Object[] {o, o2, b};
    }

    public static Object[] pack(long l, Object o, boolean b, boolean b2) {
        return new Object[] {l, o, b, b2};
    }

    public static Object[] pack(Object o, long l, long l2) {
        return new Object[] {o, l, l2};
    }

    public static Object[] pack(Object o, int i, int i2) {
        return new Object[] {o, i, i2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, boolean b) {
        return new Object[] {o, o2, o3, b};
    }

    public static Object[] pack(Object o, boolean b, Object o2) {
        return new Object[] {o, b, o2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, boolean b, Object o5, Object o6, Object o7,
            Object o8, Object o9, long l) {
        return new Object[] {o, o2, o3, o4, b, o5, o6, o7, o8, o9, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, long l) {
        return new Object[] {o, o2, b, l};
    }

    public static Object[] pack(long l, Object o, int i) {
        return new Object[] {l, o, i};
    }

    public static Object[] pack(Object o, Object o2, int i, Object o3, long l) {
        return new Object[] {o, o2, i, o3, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, long l, Object o3) {
        return new Object[] {o, o2, b, l, o3};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, boolean b, Object o3) {
        return new Object[] {i, o, l, o2, b, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, boolean b, long l) {
        return new Object[] {o, o2, o3, b, l};
    }

    public static Object[] pack(Object o, Object o2, int i, boolean b, long l, Object o3, Object o4) {
        return new Object[] {o, o2, i, b, l, o3, o4};
    }

    public static Object[] pack(Object o, boolean b, Object o2, boolean b2, Object o3, long l) {
        return new Object[] {o, b, o2, b2, o3, l};
    }

    public static Object[] pack(long l, Object o, boolean b, Object o2) {
        return new Object[] {l, o, b, o2};
    }

    public static Object[] pack(Object o, int i, boolean b, Object o2, long l, Object o3, boolean b2, Object o4) {
        return new Object[] {o, i, b, o2, l, o3, b2, o4};
    }

  /**
   * Each overload returns a new array holding its arguments in parameter order. Primitive
   * arguments are autoboxed, so an int comes back as an Integer, a long as a Long, and so on.
   * Callers read the slots back by position, so the types and order must stay as declared.
   */
  public static Object[] pack(Object a1, Object a2, Object a3, int a4, int a5, Object a6, long a7, long a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(long a1, Object a2, int a3, Object a4, long a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(boolean a1, Object a2, Object a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, long a7, boolean a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(Object a1, int a2, Object a3, Object a4, Object a5, long a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, int a4, Object a5, long a6, Object a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, Object a5, long a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, long a3, Object a4, Object a5, boolean a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(int a1, Object a2, Object a3, int a4, int a5, boolean a6, Object a7, long a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, int a5, boolean a6, Object a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(int a1, Object a2, long a3, char a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, long a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, Object a2, long a3, Object a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, long a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(char a1, long a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(Object a1, Object a2, int a3, int a4, int a5, int a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(Object a1, int a2, Object a3, int a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, byte a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(Object a1, int a2, int a3, byte a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, Object a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, boolean a2, int a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, Object a2, int a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(long a1, int a2, Object a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, Object a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, int a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, int a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(boolean a1, long a2, boolean a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, int a3, Object a4, long a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, int a2, int a3, long a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, int a2, Object a3, Object a4, Object a5, int a6, long a7, Object a8) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] pack(int a1, int a2, Object a3, long a4, Object a5, Object a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(long a1, int a2, int a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, int a2, int a3, Object a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(int a1, Object a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, Object a3, long a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(long a1, int a2, int a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, int a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, char a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(boolean a1, int a2, long a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, int a2, long a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, Object a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, long a2, Object a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, long a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, Object a2, long a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(Object a1, byte a2, long a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(boolean a1, int a2, Object a3, int a4, int a5, byte a6, long a7) {
    return new Object[] {a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] pack(long a1, boolean a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(long a1, byte a2) {
    return new Object[] {a1, a2};
  }

  public static Object[] pack(int a1, long a2, Object a3, int a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  public static Object[] pack(int a1, int a2, int a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(long a1, int a2, long a3, Object a4, int a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, Object a5) {
    return new Object[] {a1, a2, a3, a4, a5};
  }

  public static Object[] pack(Object a1, int a2, int a3, long a4, Object a5, int a6) {
    return new Object[] {a1, a2, a3, a4, a5, a6};
  }

  public static Object[] pack(long a1, Object a2, char a3) {
    return new Object[] {a1, a2, a3};
  }

  public static Object[] pack(int a1, Object a2, Object a3, Object a4) {
    return new Object[] {a1, a2, a3, a4};
  }

  // Decodes the encoded entry at the given index once, then serves the interned result from the cache.
  private static String decodeString(int index, int shift) {
    // Callers pass the table position XORed with 0x1384, and this XOR undoes it. For example,
    // 0x1385 arrives here as 1.
    index ^= 0x1384;
    // Keeps only the low 16 bits, so the position falls in 0..65535. A position past the end of
    // memberNames or decodedStrings still throws ArrayIndexOutOfBoundsException.
    index &= 0xffff;
    // The cache is keyed by position only, never by shift. After the first call decodes an entry,
    // later calls return that same result whatever shift they pass.
    if (decodedStrings[index] == null) {
      // A null entry throws NullPointerException here. An empty entry throws
      // ArrayIndexOutOfBoundsException on the stringChars[0] read below, so every encoded entry
      // needs at least one char.
      char[] stringChars = memberNames[index].toCharArray();
      int baseKey;
      // Only the low byte of the first encoded char picks the base key, so chars that differ only
      // above bit 7 pick the same one. The first char is still decoded along with the rest by the
      // loop below.
      switch (stringChars[0] & 0xff) {
        case 0: {
          baseKey = 22;
          break;
        }
        case 1: {
          baseKey = 65;
          break;
        }
        case 2: {
          baseKey = 131;
          break;
        }
        case 3: {
          baseKey = 26;
          break;
        }
        case 4: {
          baseKey = 68;
          break;
        }
        case 5: {
          baseKey = 200;
          break;
        }
        case 6: {
          baseKey = 116;
          break;
        }
        case 7: {
          baseKey = 254;
          break;
        }
        case 8: {
          baseKey = 97;
          break;
        }
        case 9: {
          baseKey = 4;
          break;
        }
        case 10: {
          baseKey = 42;
          break;
        }
        case 11: {
          baseKey = 62;
          break;
        }
        case 12: {
          baseKey = 6;
          break;
        }
        case 13: {
          baseKey = 203;
          break;
        }
        case 14: {
          baseKey = 82;
          break;
        }
        case 15: {
          baseKey = 250;
          break;
        }
        case 16: {
          baseKey = 242;
          break;
        }
        case 17: {
          baseKey = 73;
          break;
        }
        case 18: {
          baseKey = 130;
          break;
        }
        case 19: {
          baseKey = 231;
          break;
        }
        case 20: {
          baseKey = 76;
          break;
        }
        case 21: {
          baseKey = 171;
          break;
        }
        case 22: {
          baseKey = 226;
          break;
        }
        case 23: {
          baseKey = 12;
          break;
        }
        case 24: {
          baseKey = 184;
          break;
        }
        case 25: {
          baseKey = 232;
          break;
        }
        case 26: {
          baseKey = 86;
          break;
        }
        case 27: {
          baseKey = 244;
          break;
        }
        case 28: {
          baseKey = 89;
          break;
        }
        case 29: {
          baseKey = 133;
          break;
        }
        case 30: {
          baseKey = 8;
          break;
        }
        case 31: {
          baseKey = 180;
          break;
        }
        case 32: {
          baseKey = 38;
          break;
        }
        case 33: {
          baseKey = 61;
          break;
        }
        case 34: {
          baseKey = 249;
          break;
        }
        case 35: {
          baseKey = 142;
          break;
        }
        case 36: {
          baseKey = 151;
          break;
        }
        case 37: {
          baseKey = 152;
          break;
        }
        case 38: {
          baseKey = 194;
          break;
        }
        case 39: {
          baseKey = 91;
          break;
        }
        case 40: {
          baseKey = 18;
          break;
        }
        case 41: {
          baseKey = 108;
          break;
        }
        case 42: {
          baseKey = 15;
          break;
        }
        case 43: {
          baseKey = 145;
          break;
        }
        case 44: {
          baseKey = 20;
          break;
        }
        case 45: {
          baseKey = 55;
          break;
        }
        case 46: {
          baseKey = 233;
          break;
        }
        case 47: {
          baseKey = 48;
          break;
        }
        case 48: {
          baseKey = 59;
          break;
        }
        case 49: {
          baseKey = 127;
          break;
        }
        case 50: {
          baseKey = 90;
          break;
        }
        case 51: {
          baseKey = 104;
          break;
        }
        case 52: {
          baseKey = 179;
          break;
        }
        case 53: {
          baseKey = 83;
          break;
        }
        case 54: {
          baseKey = 209;
          break;
        }
        case 55: {
          baseKey = 50;
          break;
        }
        case 56: {
          baseKey = 94;
          break;
        }
        case 57: {
          baseKey = 7;
          break;
        }
        case 58: {
          baseKey = 252;
          break;
        }
        case 59: {
          baseKey = 96;
          break;
        }
        case 60: {
          baseKey = 241;
          break;
        }
        case 61: {
          baseKey = 79;
          break;
        }
        case 62: {
          baseKey = 205;
          break;
        }
        case 63: {
          baseKey = 69;
          break;
        }
        case 64: {
          baseKey = 211;
          break;
        }
        case 65: {
          baseKey = 210;
          break;
        }
        case 66: {
          baseKey = 175;
          break;
        }
        case 67: {
          baseKey = 67;
          break;
        }
        case 68: {
          baseKey = 27;
          break;
        }
        case 69: {
          baseKey = 16;
          break;
        }
        case 70: {
          baseKey = 36;
          break;
        }
        case 71: {
          baseKey = 164;
          break;
        }
        case 72: {
          baseKey = 183;
          break;
        }
        case 73: {
          baseKey = 135;
          break;
        }
        case 74: {
          baseKey = 3;
          break;
        }
        case 75: {
          baseKey = 71;
          break;
        }
        case 76: {
          baseKey = 218;
          break;
        }
        case 77: {
          baseKey = 31;
          break;
        }
        case 78: {
          baseKey = 138;
          break;
        }
        case 79: {
          baseKey = 173;
          break;
        }
        case 80: {
          baseKey = 192;
          break;
        }
        case 81: {
          baseKey = 30;
          break;
        }
        case 82: {
          baseKey = 174;
          break;
        }
        case 83: {
          baseKey = 58;
          break;
        }
        case 84: {
          baseKey = 40;
          break;
        }
        case 85: {
          baseKey = 13;
          break;
        }
        case 86: {
          baseKey = 33;
          break;
        }
        case 87: {
          baseKey = 112;
          break;
        }
        case 88: {
          baseKey = 74;
          break;
        }
        case 89: {
          baseKey = 198;
          break;
        }
        case 90: {
          baseKey = 217;
          break;
        }
        case 91: {
          baseKey = 234;
          break;
        }
        case 92: {
          baseKey = 85;
          break;
        }
        case 93: {
          baseKey = 206;
          break;
        }
        case 94: {
          baseKey = 188;
          break;
        }
        case 95: {
          baseKey = 37;
          break;
        }
        case 96: {
          baseKey = 77;
          break;
        }
        case 97: {
          baseKey = 204;
          break;
        }
        case 98: {
          baseKey = 45;
          break;
        }
        case 99: {
          baseKey = 132;
          break;
        }
        case 100: {
          baseKey = 106;
          break;
        }
        case 101: {
          baseKey = 147;
          break;
        }
        case 102: {
          baseKey = 195;
          break;
        }
        case 103: {
          baseKey = 213;
          break;
        }
        case 104: {
          baseKey = 23;
          break;
        }
        case 105: {
          baseKey = 105;
          break;
        }
        case 106: {
          baseKey = 24;
          break;
        }
        case 107: {
          baseKey = 245;
          break;
        }
        case 108: {
          baseKey = 46;
          break;
        }
        case 109: {
          baseKey = 223;
          break;
        }
        case 110: {
          baseKey = 219;
          break;
        }
        case 111: {
          baseKey = 157;
          break;
        }
        case 112: {
          baseKey = 215;
          break;
        }
        case 113: {
          baseKey = 9;
          break;
        }
        case 114: {
          baseKey = 207;
          break;
        }
        case 115: {
          baseKey = 154;
          break;
        }
        case 116: {
          baseKey = 255;
          break;
        }
        case 117: {
          baseKey = 208;
          break;
        }
        case 118: {
          baseKey = 119;
          break;
        }
        case 119: {
          baseKey = 43;
          break;
        }
        case 120: {
          baseKey = 118;
          break;
        }
        case 121: {
          baseKey = 248;
          break;
        }
        case 122: {
          baseKey = 185;
          break;
        }
        case 123: {
          baseKey = 124;
          break;
        }
        case 124: {
          baseKey = 129;
          break;
        }
        case 125: {
          baseKey = 201;
          break;
        }
        case 126: {
          baseKey = 81;
          break;
        }
        case 127: {
          baseKey = 139;
          break;
        }
        case 128: {
          baseKey = 229;
          break;
        }
        case 129: {
          baseKey = 161;
          break;
        }
        case 130: {
          baseKey = 21;
          break;
        }
        case 131: {
          baseKey = 235;
          break;
        }
        case 132: {
          baseKey = 39;
          break;
        }
        case 133: {
          baseKey = 25;
          break;
        }
        case 134: {
          baseKey = 246;
          break;
        }
        case 135: {
          baseKey = 199;
          break;
        }
        case 136: {
          baseKey = 103;
          break;
        }
        case 137: {
          baseKey = 165;
          break;
        }
        case 138: {
          baseKey = 34;
          break;
        }
        case 139: {
          baseKey = 88;
          break;
        }
        case 140: {
          baseKey = 168;
          break;
        }
        case 141: {
          baseKey = 237;
          break;
        }
        case 142: {
          baseKey = 14;
          break;
        }
        case 143: {
          baseKey = 159;
          break;
        }
        case 144: {
          baseKey = 251;
          break;
        }
        case 145: {
          baseKey = 121;
          break;
        }
        case 146: {
          baseKey = 19;
          break;
        }
        case 147: {
          baseKey = 109;
          break;
        }
        case 148: {
          baseKey = 214;
          break;
        }
        case 149: {
          baseKey = 230;
          break;
        }
        case 150: {
          baseKey = 123;
          break;
        }
        case 151: {
          baseKey = 53;
          break;
        }
        case 152: {
          baseKey = 87;
          break;
        }
        case 153: {
          baseKey = 66;
          break;
        }
        case 154: {
          baseKey = 120;
          break;
        }
        case 155: {
          baseKey = 125;
          break;
        }
        case 156: {
          baseKey = 197;
          break;
        }
        case 157: {
          baseKey = 239;
          break;
        }
        case 158: {
          baseKey = 191;
          break;
        }
        case 159: {
          baseKey = 221;
          break;
        }
        case 160: {
          baseKey = 155;
          break;
        }
        case 161: {
          baseKey = 182;
          break;
        }
        case 162: {
          baseKey = 17;
          break;
        }
        case 163: {
          baseKey = 172;
          break;
        }
        case 164: {
          baseKey = 189;
          break;
        }
        case 165: {
          baseKey = 107;
          break;
        }
        case 166: {
          baseKey = 169;
          break;
        }
        case 167: {
          baseKey = 136;
          break;
        }
        case 168: {
          baseKey = 49;
          break;
        }
        case 169: {
          baseKey = 100;
          break;
        }
        case 170: {
          baseKey = 44;
          break;
        }
        case 171: {
          baseKey = 140;
          break;
        }
        case 172: {
          baseKey = 102;
          break;
        }
        case 173: {
          baseKey = 196;
          break;
        }
        case 174: {
          baseKey = 162;
          break;
        }
        case 175: {
          baseKey = 202;
          break;
        }
        case 176: {
          baseKey = 110;
          break;
        }
        case 177: {
          baseKey = 186;
          break;
        }
        case 178: {
          baseKey = 181;
          break;
        }
        case 179: {
          baseKey = 253;
          break;
        }
        case 180: {
          baseKey = 144;
          break;
        }
        case 181: {
          baseKey = 84;
          break;
        }
        case 182: {
          baseKey = 64;
          break;
        }
        case 183: {
          baseKey = 167;
          break;
        }
        case 184: {
          baseKey = 178;
          break;
        }
        case 185: {
          baseKey = 28;
          break;
        }
        case 186: {
          baseKey = 93;
          break;
        }
        case 187: {
          baseKey = 243;
          break;
        }
        case 188: {
          baseKey = 160;
          break;
        }
        case 189: {
          baseKey = 98;
          break;
        }
        case 190: {
          baseKey = 114;
          break;
        }
        case 191: {
          baseKey = 72;
          break;
        }
        case 192: {
          baseKey = 212;
          break;
        }
        case 193: {
          baseKey = 227;
          break;
        }
        case 194: {
          baseKey = 216;
          break;
        }
        case 195: {
          baseKey = 117;
          break;
        }
        case 196: {
          baseKey = 54;
          break;
        }
        case 197: {
          baseKey = 134;
          break;
        }
        case 198: {
          baseKey = 177;
          break;
        }
        case 199: {
          baseKey = 158;
          break;
        }
        case 200: {
          baseKey = 146;
          break;
        }
        case 201: {
          baseKey = 224;
          break;
        }
        case 202: {
          baseKey = 193;
          break;
        }
        case 203: {
          baseKey = 70;
          break;
        }
        case 204: {
          baseKey = 236;
          break;
        }
        case 205: {
          baseKey = 122;
          break;
        }
        case 206: {
          baseKey = 1;
          break;
        }
        case 207: {
          baseKey = 141;
          break;
        }
        case 208: {
          baseKey = 51;
          break;
        }
        case 209: {
          baseKey = 101;
          break;
        }
        case 210: {
          baseKey = 2;
          break;
        }
        case 211: {
          baseKey = 41;
          break;
        }
        case 212: {
          baseKey = 75;
          break;
        }
        case 213: {
          baseKey = 0;
          break;
        }
        case 214: {
          baseKey = 220;
          break;
        }
        case 215: {
          baseKey = 187;
          break;
        }
        case 216: {
          baseKey = 115;
          break;
        }
        case 217: {
          baseKey = 11;
          break;
        }
        case 218: {
          baseKey = 238;
          break;
        }
        case 219: {
          baseKey = 29;
          break;
        }
        case 220: {
          baseKey = 137;
          break;
        }
        case 221: {
          baseKey = 148;
          break;
        }
        case 222: {
          baseKey = 5;
          break;
        }
        case 223: {
          baseKey = 170;
          break;
        }
        case 224: {
          baseKey = 78;
          break;
        }
        case 225: {
          baseKey = 47;
          break;
        }
        case 226: {
          baseKey = 57;
          break;
        }
        case 227: {
          baseKey = 143;
          break;
        }
        case 228: {
          baseKey = 176;
          break;
        }
        case 229: {
          baseKey = 153;
          break;
        }
        case 230: {
          baseKey = 56;
          break;
        }
        case 231: {
          baseKey = 149;
          break;
        }
        case 232: {
          baseKey = 166;
          break;
        }
        case 233: {
          baseKey = 150;
          break;
        }
        case 234: {
          baseKey = 35;
          break;
        }
        case 235: {
          baseKey = 111;
          break;
        }
        case 236: {
          baseKey = 113;
          break;
        }
        case 237: {
          baseKey = 190;
          break;
        }
        case 238: {
          baseKey = 10;
          break;
        }
        case 239: {
          baseKey = 95;
          break;
        }
        case 240: {
          baseKey = 247;
          break;
        }
        case 241: {
          baseKey = 60;
          break;
        }
        case 242: {
          baseKey = 222;
          break;
        }
        case 243: {
          baseKey = 163;
          break;
        }
        case 244: {
          baseKey = 156;
          break;
        }
        case 245: {
          baseKey = 240;
          break;
        }
        case 246: {
          baseKey = 80;
          break;
        }
        case 247: {
          baseKey = 63;
          break;
        }
        case 248: {
          baseKey = 225;
          break;
        }
        case 249: {
          baseKey = 92;
          break;
        }
        case 250: {
          baseKey = 228;
          break;
        }
        case 251: {
          baseKey = 99;
          break;
        }
        case 252: {
          baseKey = 126;
          break;
        }
        case 253: {
          baseKey = 128;
          break;
        }
        case 254: {
          baseKey = 52;
          break;
        }
        // Reached only for 255, since the masked value is always between 0 and 255.
        default: {
          baseKey = 32;
          break;
        }
      }
      // The first key is the low byte of shift minus the base key, wrapped into 0..255. For
      // example, with shift 0x1234 and base key 32, key1 = 0x34 - 32 = 52 - 32 = 20.
      int key1 = (shift & 0xff) - baseKey;
      if (key1 < 0) {
        key1 += 256;
      }
      // The second key is bits 8 to 15 of shift minus the base key, wrapped the same way. With
      // shift 0x1234 and base key 32, 0x12 - 32 = 18 - 32 = -14, which becomes 242. Any bits of
      // shift above bit 15 are ignored.
      int key2 = ((shift & 0xffff) >>> 8) - baseKey;
      if (key2 < 0) {
        key2 += 256;
      }
      // Even positions use key1 and odd positions use key2. Each key is updated only from the
      // chars it decodes, so the two chains run independently, and each result depends on every
      // earlier char at the same parity.
      for (int i = 0; i < stringChars.length; i++) {
        switch (i % 2) {
          case 0: {
            // key1 is at most 255, so only the low byte of the char changes. The high byte passes
            // through unchanged.
            stringChars[i] ^= key1;
            // For a key in 0..255 this is an 8-bit rotate right by 3, followed by an XOR with the
            // char just decoded, not the encoded one. For example, key 20 (binary 00010100)
            // rotates to 130 (binary 10000010) before the XOR.
            key1 = (key1 >>> 3 | key1 << 5) ^ stringChars[i];
            // The mask must come after the XOR. The decoded char can be wider than 8 bits, and so
            // can the leftover high bits from the left shift, and both would otherwise push the
            // key past 255.
            key1 &= 0xff;
            break;
          }
          default: {
            // The odd-position counterpart of the even branch, with the same rotate, XOR and mask
            // order for key2.
            stringChars[i] ^= key2;
            key2 = (key2 >>> 3 | key2 << 5) ^ stringChars[i];
            key2 &= 0xff;
            break;
          }
        }
      }
      // Interning makes equal decoded strings share one String instance. Storing the result makes
      // the null check above skip decoding on every later call for this position.
      decodedStrings[index] = new String(stringChars).intern();
    }
    return decodedStrings[index];
  }
}
