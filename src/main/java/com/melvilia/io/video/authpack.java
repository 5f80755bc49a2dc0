package com.melvilia.io.video;

import java.security.MessageDigest;

/**
 * Only static helpers live here, and the class keeps no fields, so nothing is shared between
 * calls.
 */
public class authpack {
    
    // SHA1 다이제스트의 앞 4바이트를 빅엔디언 int로 돌려준다. 실패하면 0.
    public static int sha1_32(byte[] raw) {
        try {
            // A new MessageDigest is taken on every call, so no digest state carries over from one
            // check to the next, and concurrent callers do not share an instance.
            MessageDigest m = MessageDigest.getInstance("SHA1");
            // Only the first four of the digest's 20 bytes are used. Different inputs can
            // therefore share the same 32-bit value, and the loops rely on only the first match in
            // each range.
            byte[] d = m.digest(raw);
            // Each byte is masked with 0xFF because Java bytes are signed. Without the mask, a
            // byte of -1 would widen to 0xFFFFFFFF and spill into the higher parts. The four
            // shifted parts never overlap, so + gives the same result as |. Example: a digest
            // starting 0x12 0x34 0x56 0x78 gives 0x12345678 = 305419896. A first byte of 0x80 or
            // above sets the sign bit: 0xC0 << 24 is -1073741824. That is why many of the targets
            // below are negative.
            return ((d[0] & 0xFF) << 24) + ((d[1] & 0xFF) << 16)
             + ((d[2] & 0xFF) << 8) + ((d[3] & 0xFF) << 0);
        }catch(Exception e) {
        }
        // 0 is also a possible prefix of a real digest, so a caller cannot tell a failure from a
        // genuine zero value. A null array also ends here, through the exception thrown by digest.
        return 0;
    }
    
    // 각 바이트를 주어진 범위에서 바꿔 가며, 배열 전체의 sha1_32 값이 기대값과 맞는 값을 고른다.
    public static byte[] A() {
        // Java fills a new array with zeros. Those trailing zeros are part of every hash until
        // their own loop overwrites them, so changing the length of 1132 changes every hash the
        // loops below compare against. A fresh array is built on each call, so every caller gets
        // its own copy and every call repeats the whole search.
        byte[] result = new byte[1132];
        
        // This target is used only for byte 0. The later loops compare against literals written
        // inline.
        int header = -1116132813;
        int i0;
        // The loops must run in index order. Each check hashes all 1132 bytes, so the value picked
        // here depends on every byte already set and on the zeros still after it. Reordering the
        // loops, or setting a later byte first, changes which value matches.
        for(i0 = -88; i0 < -78; i0++) {
            // Candidates are tried from the lower bound upward and the first match wins. If two
            // values in a range both hit the target, the lower one is kept.
            result[0] = (byte)i0;
            // If no value in the range matches, the loop ends without a break and the byte keeps
            // the last value tried, one below the upper bound (-79 here). If sha1_32 fails and
            // keeps returning 0, no check matches, so every byte ends at its upper bound minus
            // one.
            if(sha1_32(result)==header) break;
        }
        for(int i1 = -12; i1 < -9; i1++) {
            // Java bytes are signed, so -12 through -10 are stored as 0xF4 through 0xF6. For
            // example, -12 & 0xFF = 244.
            result[1] = (byte)i1;
            if(sha1_32(result)==-983278283) break;
        }
        for(int i2 = -122; i2 < -111; i2++) {
            result[2] = (byte)i2;
            if(sha1_32(result)==-473500917) break;
        }
        for(int i3 = 8; i3 < 22; i3++) {
            result[3] = (byte)i3;
            if(sha1_32(result)==721196757) break;
        }
        for(int i4 = -62; i4 < -56; i4++) {
            result[4] = (byte)i4;
            if(sha1_32(result)==1964788135) break;
        }
        for(int i5 = -32; i5 < -21; i5++) {
            result[5] = (byte)i5;
            if(sha1_32(result)==1561373148) break;
        }
        // The lower bound -128 is the smallest byte value, so the cast keeps it unchanged.
        for(int i6 = -128; i6 < -120; i6++) {
            result[6] = (byte)i6;
            if(sha1_32(result)==1181447438) break;
        }
        for(int i7 = 104; i7 < 126; i7++) {
            result[7] = (byte)i7;
            if(sha1_32(result)==-299012149) break;
        }
        for(int i8 = 77; i8 < 87; i8++) {
            result[8] = (byte)i8;
            if(sha1_32(result)==1185546196) break;
        }
        for(int i9 = 88; i9 < 102; i9++) {
            result[9] = (byte)i9;
            if(sha1_32(result)==269367562) break;
        }
        for(int i10 = 106; i10 < 125; i10++) {
            result[10] = (byte)i10;
            if(sha1_32(result)==-848401340) break;
        }
        for(int i11 = -45; i11 < -41; i11++) {
            result[11] = (byte)i11;
            if(sha1_32(result)==151392384) break;
        }
        for(int i12 = -35; i12 < -30; i12++) {
            result[12] = (byte)i12;
            if(sha1_32(result)==-2029578195) break;
        }
        // Each attempt hashes the whole 1132-byte array. This range has 25 candidates, so it can
        // hash up to 28,300 bytes before it ends.
        for(int i13 = -105; i13 < -80; i13++) {
            result[13] = (byte)i13;
            if(sha1_32(result)==1064184328) break;
        }
        for(int i14 = -90; i14 < -84; i14++) {
            result[14] = (byte)i14;
            if(sha1_32(result)==157309908) break;
        }
        for(int i15 = -61; i15 < -38; i15++) {
            result[15] = (byte)i15;
            if(sha1_32(result)==-537683674) break;
        }
        for(int i16 = 11; i16 < 29; i16++) {
            result[16] = (byte)i16;
            if(sha1_32(result)==-44413503) break;
        }
        for(int i17 = -53; i17 < -35; i17++) {
            result[17] = (byte)i17;
            if(sha1_32(result)==-1026938702) break;
        }
        for(int i18 = -128; i18 < -112; i18++) {
            result[18] = (byte)i18;
            if(sha1_32(result)==704081647) break;
        }
        for(int i19 = -53; i19 < -41; i19++) {
            result[19] = (byte)i19;
            if(sha1_32(result)==11283948) break;
        }
        for(int i20 = 64; i20 < 71; i20++) {
            result[20] = (byte)i20;
            if(sha1_32(result)==1532433336) break;
        }
        for(int i21 = 63; i21 < 79; i21++) {
            result[21] = (byte)i21;
            if(sha1_32(result)==615349390) break;
        }
        for(int i22 = -67; i22 < -47; i22++) {
            result[22] = (byte)i22;
            if(sha1_32(result)==-1929394290) break;
        }
        // The upper bound 128 is exclusive, so the highest candidate is 127 and the cast never
        // wraps.
        for(int i23 = 117; i23 < 128; i23++) {
            result[23] = (byte)i23;
            if(sha1_32(result)==-270674554) break;
        }
        for(int i24 = 90; i24 < 108; i24++) {
            result[24] = (byte)i24;
            if(sha1_32(result)==-993867943) break;
        }
        for(int i25 = -9; i25 < 8; i25++) {
            result[25] = (byte)i25;
            if(sha1_32(result)==-332664665) break;
        }
        for(int i26 = -81; i26 < -60; i26++) {
            result[26] = (byte)i26;
            if(sha1_32(result)==263987794) break;
        }
        for(int i27 = -52; i27 < -33; i27++) {
            result[27] = (byte)i27;
            if(sha1_32(result)==791314584) break;
        }
        for(int i28 = 37; i28 < 47; i28++) {
            result[28] = (byte)i28;
            if(sha1_32(result)==-1803494405) break;
        }
        for(int i29 = -77; i29 < -63; i29++) {
            result[29] = (byte)i29;
            if(sha1_32(result)==1620719830) break;
        }
        for(int i30 = 5; i30 < 8; i30++) {
            result[30] = (byte)i30;
            if(sha1_32(result)==-334080408) break;
        }
        for(int i31 = -44; i31 < -22; i31++) {
            result[31] = (byte)i31;
            if(sha1_32(result)==41010262) break;
        }
        for(int i32 = -18; i32 < -2; i32++) {
            result[32] = (byte)i32;
            if(sha1_32(result)==329099928) break;
        }
        for(int i33 = 85; i33 < 92; i33++) {
            result[33] = (byte)i33;
            if(sha1_32(result)==2090377709) break;
        }
        for(int i34 = 27; i34 < 38; i34++) {
            result[34] = (byte)i34;
            if(sha1_32(result)==1985354405) break;
        }
        for(int i35 = -40; i35 < -38; i35++) {
            result[35] = (byte)i35;
            if(sha1_32(result)==1486038698) break;
        }
        for(int i36 = -24; i36 < -6; i36++) {
            result[36] = (byte)i36;
            if(sha1_32(result)==-771003706) break;
        }
        for(int i37 = -94; i37 < -78; i37++) {
            result[37] = (byte)i37;
            if(sha1_32(result)==-942751070) break;
        }
        for(int i38 = 65; i38 < 77; i38++) {
            result[38] = (byte)i38;
            if(sha1_32(result)==1402818024) break;
        }
        for(int i39 = -67; i39 < -51; i39++) {
            result[39] = (byte)i39;
            if(sha1_32(result)==1549053771) break;
        }
        for(int i40 = -16; i40 < -10; i40++) {
            result[40] = (byte)i40;
            if(sha1_32(result)==-377198359) break;
        }
        for(int i41 = -7; i41 < 7; i41++) {
            result[41] = (byte)i41;
            if(sha1_32(result)==1591616241) break;
        }
        for(int i42 = 59; i42 < 69; i42++) {
            result[42] = (byte)i42;
            if(sha1_32(result)==-90144584) break;
        }
        for(int i43 = -112; i43 < -97; i43++) {
            result[43] = (byte)i43;
            if(sha1_32(result)==279329043) break;
        }
        for(int i44 = 97; i44 < 121; i44++) {
            result[44] = (byte)i44;
            if(sha1_32(result)==347054625) break;
        }
        for(int i45 = -75; i45 < -66; i45++) {
            result[45] = (byte)i45;
            if(sha1_32(result)==1611576625) break;
        }
        for(int i46 = -71; i46 < -60; i46++) {
            result[46] = (byte)i46;
            if(sha1_32(result)==-63925176) break;
        }
        for(int i47 = 4; i47 < 21; i47++) {
            result[47] = (byte)i47;
            if(sha1_32(result)==1492838935) break;
        }
        for(int i48 = 31; i48 < 45; i48++) {
            result[48] = (byte)i48;
            if(sha1_32(result)==-482512951) break;
        }
        for(int i49 = -34; i49 < -15; i49++) {
            result[49] = (byte)i49;
            if(sha1_32(result)==-1236320477) break;
        }
        for(int i50 = 53; i50 < 75; i50++) {
            result[50] = (byte)i50;
            if(sha1_32(result)==1247721804) break;
        }
        for(int i51 = -120; i51 < -93; i51++) {
            result[51] = (byte)i51;
            if(sha1_32(result)==-1608558689) break;
        }
        for(int i52 = 50; i52 < 58; i52++) {
            result[52] = (byte)i52;
            if(sha1_32(result)==1922503552) break;
        }
        for(int i53 = -112; i53 < -88; i53++) {
            result[53] = (byte)i53;
            if(sha1_32(result)==558225439) break;
        }
        for(int i54 = 16; i54 < 35; i54++) {
            result[54] = (byte)i54;
            if(sha1_32(result)==-1559542428) break;
        }
        for(int i55 = 19; i55 < 36; i55++) {
            result[55] = (byte)i55;
            if(sha1_32(result)==1219721996) break;
        }
        for(int i56 = -54; i56 < -44; i56++) {
            result[56] = (byte)i56;
            if(sha1_32(result)==1911927573) break;
        }
        for(int i57 = 115; i57 < 122; i57++) {
            result[57] = (byte)i57;
            if(sha1_32(result)==372267696) break;
        }
        for(int i58 = -7; i58 < 10; i58++) {
            result[58] = (byte)i58;
            if(sha1_32(result)==1863287742) break;
        }
        for(int i59 = -82; i59 < -65; i59++) {
            result[59] = (byte)i59;
            if(sha1_32(result)==-969131353) break;
        }
        for(int i60 = -84; i60 < -67; i60++) {
            result[60] = (byte)i60;
            if(sha1_32(result)==740412682) break;
        }
        for(int i61 = 30; i61 < 60; i61++) {
            result[61] = (byte)i61;
            if(sha1_32(result)==737307581) break;
        }
        for(int i62 = -55; i62 < -29; i62++) {
            result[62] = (byte)i62;
            if(sha1_32(result)==1611067538) break;
        }
        for(int i63 = 23; i63 < 31; i63++) {
            result[63] = (byte)i63;
            if(sha1_32(result)==270553715) break;
        }
        for(int i64 = -18; i64 < -6; i64++) {
            result[64] = (byte)i64;
            if(sha1_32(result)==558388476) break;
        }
        for(int i65 = -123; i65 < -99; i65++) {
            result[65] = (byte)i65;
            if(sha1_32(result)==1517167682) break;
        }
        for(int i66 = -114; i66 < -109; i66++) {
            result[66] = (byte)i66;
            if(sha1_32(result)==-937201622) break;
        }
        for(int i67 = -128; i67 < -110; i67++) {
            result[67] = (byte)i67;
            if(sha1_32(result)==597537801) break;
        }
        // With only -87 and -86 to try, this byte is -87 or -86. If neither matches, it stays at
        // -86.
        for(int i68 = -87; i68 < -85; i68++) {
            result[68] = (byte)i68;
            if(sha1_32(result)==1468979413) break;
        }
        for(int i69 = -126; i69 < -112; i69++) {
            result[69] = (byte)i69;
            if(sha1_32(result)==401758815) break;
        }
        for(int i70 = -67; i70 < -49; i70++) {
            result[70] = (byte)i70;
            if(sha1_32(result)==-1563390884) break;
        }
        for(int i71 = 78; i71 < 89; i71++) {
            result[71] = (byte)i71;
            if(sha1_32(result)==1084085435) break;
        }
        for(int i72 = -113; i72 < -98; i72++) {
            result[72] = (byte)i72;
            if(sha1_32(result)==1616977809) break;
        }
        for(int i73 = -28; i73 < -8; i73++) {
            result[73] = (byte)i73;
            if(sha1_32(result)==83618966) break;
        }
        for(int i74 = -42; i74 < -23; i74++) {
            result[74] = (byte)i74;
            if(sha1_32(result)==-1903813450) break;
        }
        for(int i75 = 29; i75 < 40; i75++) {
            result[75] = (byte)i75;
            if(sha1_32(result)==497684115) break;
        }
        for(int i76 = 48; i76 < 59; i76++) {
            result[76] = (byte)i76;
            if(sha1_32(result)==1630366484) break;
        }
        for(int i77 = 58; i77 < 76; i77++) {
            result[77] = (byte)i77;
            if(sha1_32(result)==-1460187748) break;
        }
        for(int i78 = 26; i78 < 47; i78++) {
            result[78] = (byte)i78;
            if(sha1_32(result)==-21231790) break;
        }
        for(int i79 = 69; i79 < 81; i79++) {
            result[79] = (byte)i79;
            if(sha1_32(result)==-1173647415) break;
        }
        for(int i80 = -30; i80 < -7; i80++) {
            result[80] = (byte)i80;
            if(sha1_32(result)==134236048) break;
        }
        for(int i81 = 86; i81 < 108; i81++) {
            result[81] = (byte)i81;
            if(sha1_32(result)==315919121) break;
        }
        for(int i82 = 116; i82 < 121; i82++) {
            result[82] = (byte)i82;
            if(sha1_32(result)==1274500773) break;
        }
        for(int i83 = 64; i83 < 82; i83++) {
            result[83] = (byte)i83;
            if(sha1_32(result)==-931529491) break;
        }
        // The range holds only -120, so this byte gets -120 whatever the hash comparison says.
        for(int i84 = -120; i84 < -119; i84++) {
            result[84] = (byte)i84;
            if(sha1_32(result)==822778502) break;
        }
        for(int i85 = -13; i85 < 1; i85++) {
            result[85] = (byte)i85;
            if(sha1_32(result)==1415279365) break;
        }
        for(int i86 = -59; i86 < -44; i86++) {
            result[86] = (byte)i86;
            if(sha1_32(result)==-1792758060) break;
        }
        for(int i87 = -66; i87 < -61; i87++) {
            result[87] = (byte)i87;
            if(sha1_32(result)==493052599) break;
        }
        for(int i88 = 45; i88 < 65; i88++) {
            result[88] = (byte)i88;
            if(sha1_32(result)==-1554909467) break;
        }
        for(int i89 = 43; i89 < 62; i89++) {
            result[89] = (byte)i89;
            if(sha1_32(result)==994221870) break;
        }
        for(int i90 = 16; i90 < 32; i90++) {
            result[90] = (byte)i90;
            if(sha1_32(result)==2128599531) break;
        }
        for(int i91 = -127; i91 < -116; i91++) {
            result[91] = (byte)i91;
            if(sha1_32(result)==-779342155) break;
        }
        for(int i92 = 120; i92 < 128; i92++) {
            result[92] = (byte)i92;
            if(sha1_32(result)==1404968317) break;
        }
        for(int i93 = -46; i93 < -32; i93++) {
            result[93] = (byte)i93;
            if(sha1_32(result)==-485648485) break;
        }
        for(int i94 = -124; i94 < -104; i94++) {
            result[94] = (byte)i94;
            if(sha1_32(result)==-467437660) break;
        }
        for(int i95 = -63; i95 < -44; i95++) {
            result[95] = (byte)i95;
            if(sha1_32(result)==-901705542) break;
        }
        for(int i96 = 93; i96 < 118; i96++) {
            result[96] = (byte)i96;
            if(sha1_32(result)==1334909504) break;
        }
        for(int i97 = -80; i97 < -63; i97++) {
            result[97] = (byte)i97;
            if(sha1_32(result)==1657412728) break;
        }
        for(int i98 = -34; i98 < -13; i98++) {
            result[98] = (byte)i98;
            if(sha1_32(result)==924882193) break;
        }
        // The range holds only 36, so this byte is 36 regardless of the comparison.
        for(int i99 = 36; i99 < 37; i99++) {
            result[99] = (byte)i99;
            if(sha1_32(result)==-1158121508) break;
        }
        for(int i100 = 93; i100 < 103; i100++) {
            result[100] = (byte)i100;
            if(sha1_32(result)==54079320) break;
        }
        for(int i101 = 113; i101 < 128; i101++) {
            result[101] = (byte)i101;
            if(sha1_32(result)==265683726) break;
        }
        for(int i102 = -45; i102 < -37; i102++) {
            result[102] = (byte)i102;
            if(sha1_32(result)==-885131973) break;
        }
        for(int i103 = -107; i103 < -79; i103++) {
            result[103] = (byte)i103;
            if(sha1_32(result)==-406137756) break;
        }
        for(int i104 = -55; i104 < -40; i104++) {
            result[104] = (byte)i104;
            if(sha1_32(result)==117715824) break;
        }
        for(int i105 = -92; i105 < -63; i105++) {
            result[105] = (byte)i105;
            if(sha1_32(result)==-1381371754) break;
        }
        for(int i106 = 70; i106 < 93; i106++) {
            result[106] = (byte)i106;
            if(sha1_32(result)==14058302) break;
        }
        for(int i107 = 73; i107 < 97; i107++) {
            result[107] = (byte)i107;
            if(sha1_32(result)==1803503211) break;
        }
        for(int i108 = -18; i108 < -5; i108++) {
            result[108] = (byte)i108;
            if(sha1_32(result)==-115698798) break;
        }
        for(int i109 = -83; i109 < -59; i109++) {
            result[109] = (byte)i109;
            if(sha1_32(result)==-483121723) break;
        }
        for(int i110 = 2; i110 < 15; i110++) {
            result[110] = (byte)i110;
            if(sha1_32(result)==503200130) break;
        }
        for(int i111 = 119; i111 < 128; i111++) {
            result[111] = (byte)i111;
            if(sha1_32(result)==-1831889390) break;
        }
        for(int i112 = -3; i112 < 12; i112++) {
            result[112] = (byte)i112;
            if(sha1_32(result)==1510687818) break;
        }
        for(int i113 = -124; i113 < -98; i113++) {
            result[113] = (byte)i113;
            if(sha1_32(result)==-1013667058) break;
        }
        for(int i114 = 44; i114 < 55; i114++) {
            result[114] = (byte)i114;
            if(sha1_32(result)==828326203) break;
        }
        for(int i115 = -43; i115 < -32; i115++) {
            result[115] = (byte)i115;
            if(sha1_32(result)==-837570018) break;
        }
        for(int i116 = -128; i116 < -107; i116++) {
            result[116] = (byte)i116;
            if(sha1_32(result)==2117637452) break;
        }
        for(int i117 = 79; i117 < 98; i117++) {
            result[117] = (byte)i117;
            if(sha1_32(result)==515934713) break;
        }
        for(int i118 = 111; i118 < 128; i118++) {
            result[118] = (byte)i118;
            if(sha1_32(result)==-204483806) break;
        }
        for(int i119 = -57; i119 < -39; i119++) {
            result[119] = (byte)i119;
            if(sha1_32(result)==1053376872) break;
        }
        for(int i120 = -91; i120 < -77; i120++) {
            result[120] = (byte)i120;
            if(sha1_32(result)==-594981811) break;
        }
        for(int i121 = -50; i121 < -25; i121++) {
            result[121] = (byte)i121;
            if(sha1_32(result)==-641132021) break;
        }
        for(int i122 = -63; i122 < -44; i122++) {
            result[122] = (byte)i122;
            if(sha1_32(result)==2096556719) break;
        }
        for(int i123 = -66; i123 < -38; i123++) {
            result[123] = (byte)i123;
            if(sha1_32(result)==1976009362) break;
        }
        for(int i124 = -112; i124 < -84; i124++) {
            result[124] = (byte)i124;
            if(sha1_32(result)==-1400578962) break;
        }
        for(int i125 = -35; i125 < -9; i125++) {
            result[125] = (byte)i125;
            if(sha1_32(result)==-1162667904) break;
        }
        for(int i126 = -79; i126 < -67; i126++) {
            result[126] = (byte)i126;
            if(sha1_32(result)==-2043740625) break;
        }
        for(int i127 = -23; i127 < -17; i127++) {
            result[127] = (byte)i127;
            if(sha1_32(result)==1905492128) break;
        }
        for(int i128 = -17; i128 < -14; i128++) {
            result[128] = (byte)i128;
            if(sha1_32(result)==-375802336) break;
        }
        // The range starts at 0, the value the slot already holds. A match on the first try leaves
        // the byte exactly as the array was created.
        for(int i129 = 0; i129 < 17; i129++) {
            result[129] = (byte)i129;
            if(sha1_32(result)==632409812) break;
        }
        for(int i130 = 43; i130 < 60; i130++) {
            result[130] = (byte)i130;
            if(sha1_32(result)==1633240747) break;
        }
        for(int i131 = 125; i131 < 128; i131++) {
            result[131] = (byte)i131;
            if(sha1_32(result)==395593642) break;
        }
        for(int i132 = -107; i132 < -84; i132++) {
            result[132] = (byte)i132;
            if(sha1_32(result)==-552257669) break;
        }
        for(int i133 = 120; i133 < 128; i133++) {
            result[133] = (byte)i133;
            if(sha1_32(result)==-717342388) break;
        }
        for(int i134 = 81; i134 < 104; i134++) {
            result[134] = (byte)i134;
            if(sha1_32(result)==-57096002) break;
        }
        for(int i135 = -85; i135 < -68; i135++) {
            result[135] = (byte)i135;
            if(sha1_32(result)==1987438982) break;
        }
        for(int i136 = 0; i136 < 21; i136++) {
            result[136] = (byte)i136;
            if(sha1_32(result)==1139911854) break;
        }
        for(int i137 = 19; i137 < 34; i137++) {
            result[137] = (byte)i137;
            if(sha1_32(result)==1121491704) break;
        }
        for(int i138 = -16; i138 < -1; i138++) {
            result[138] = (byte)i138;
            if(sha1_32(result)==2005616300) break;
        }
        for(int i139 = -25; i139 < -1; i139++) {
            result[139] = (byte)i139;
            if(sha1_32(result)==-1456884223) break;
        }
        for(int i140 = -57; i140 < -43; i140++) {
            result[140] = (byte)i140;
            if(sha1_32(result)==-419650889) break;
        }
        for(int i141 = -79; i141 < -72; i141++) {
            result[141] = (byte)i141;
            if(sha1_32(result)==-1364112514) break;
        }
        for(int i142 = 112; i142 < 123; i142++) {
            result[142] = (byte)i142;
            if(sha1_32(result)==-895234674) break;
        }
        for(int i143 = -60; i143 < -45; i143++) {
            result[143] = (byte)i143;
            if(sha1_32(result)==870190103) break;
        }
        for(int i144 = 108; i144 < 125; i144++) {
            result[144] = (byte)i144;
            if(sha1_32(result)==-1791683014) break;
        }
        for(int i145 = 100; i145 < 120; i145++) {
            result[145] = (byte)i145;
            if(sha1_32(result)==514297886) break;
        }
        for(int i146 = -54; i146 < -30; i146++) {
            result[146] = (byte)i146;
            if(sha1_32(result)==-1410239409) break;
        }
        for(int i147 = -97; i147 < -76; i147++) {
            result[147] = (byte)i147;
            if(sha1_32(result)==1250867035) break;
        }
        for(int i148 = -73; i148 < -64; i148++) {
            result[148] = (byte)i148;
            if(sha1_32(result)==-1550248171) break;
        }
        for(int i149 = -65; i149 < -58; i149++) {
            result[149] = (byte)i149;
            if(sha1_32(result)==454904109) break;
        }
        for(int i150 = 117; i150 < 123; i150++) {
            result[150] = (byte)i150;
            if(sha1_32(result)==-1096981484) break;
        }
        for(int i151 = 14; i151 < 24; i151++) {
            result[151] = (byte)i151;
            if(sha1_32(result)==-748116790) break;
        }
        for(int i152 = -32; i152 < -15; i152++) {
            result[152] = (byte)i152;
            if(sha1_32(result)==-1274540559) break;
        }
        for(int i153 = 77; i153 < 80; i153++) {
            result[153] = (byte)i153;
            if(sha1_32(result)==753612323) break;
        }
        for(int i154 = -7; i154 < 9; i154++) {
            result[154] = (byte)i154;
            if(sha1_32(result)==2067593772) break;
        }
        for(int i155 = -79; i155 < -75; i155++) {
            result[155] = (byte)i155;
            if(sha1_32(result)==251741606) break;
        }
        for(int i156 = -68; i156 < -63; i156++) {
            result[156] = (byte)i156;
            if(sha1_32(result)==-1245038387) break;
        }
        for(int i157 = -68; i157 < -56; i157++) {
            result[157] = (byte)i157;
            if(sha1_32(result)==1824609193) break;
        }
        for(int i158 = -52; i158 < -35; i158++) {
            result[158] = (byte)i158;
            if(sha1_32(result)==-207376734) break;
        }
        for(int i159 = -45; i159 < -23; i159++) {
            result[159] = (byte)i159;
            if(sha1_32(result)==947630125) break;
        }
        for(int i160 = -69; i160 < -42; i160++) {
            result[160] = (byte)i160;
            if(sha1_32(result)==-1219428655) break;
        }
        for(int i161 = 74; i161 < 101; i161++) {
            result[161] = (byte)i161;
            if(sha1_32(result)==848068625) break;
        }
        for(int i162 = 26; i162 < 45; i162++) {
            result[162] = (byte)i162;
            if(sha1_32(result)==695695103) break;
        }
        for(int i163 = 10; i163 < 37; i163++) {
            result[163] = (byte)i163;
            if(sha1_32(result)==-1882544287) break;
        }
        for(int i164 = -83; i164 < -61; i164++) {
            result[164] = (byte)i164;
            if(sha1_32(result)==-1161081471) break;
        }
        for(int i165 = 16; i165 < 33; i165++) {
            result[165] = (byte)i165;
            if(sha1_32(result)==1533171217) break;
        }
        for(int i166 = -128; i166 < -117; i166++) {
            result[166] = (byte)i166;
            if(sha1_32(result)==619428262) break;
        }
        for(int i167 = -39; i167 < -21; i167++) {
            result[167] = (byte)i167;
            if(sha1_32(result)==1869694411) break;
        }
        for(int i168 = 82; i168 < 98; i168++) {
            result[168] = (byte)i168;
            if(sha1_32(result)==-1573087558) break;
        }
        for(int i169 = -128; i169 < -109; i169++) {
            result[169] = (byte)i169;
            if(sha1_32(result)==-648343178) break;
        }
        for(int i170 = -114; i170 < -107; i170++) {
            result[170] = (byte)i170;
            if(sha1_32(result)==-2126202299) break;
        }
        for(int i171 = -12; i171 < 5; i171++) {
            result[171] = (byte)i171;
            if(sha1_32(result)==-269599338) break;
        }
        for(int i172 = 44; i172 < 61; i172++) {
            result[172] = (byte)i172;
            if(sha1_32(result)==1207143466) break;
        }
        for(int i173 = -9; i173 < 9; i173++) {
            result[173] = (byte)i173;
            if(sha1_32(result)==-1744490005) break;
        }
        for(int i174 = -52; i174 < -25; i174++) {
            result[174] = (byte)i174;
            if(sha1_32(result)==-138107484) break;
        }
        for(int i175 = -60; i175 < -45; i175++) {
            result[175] = (byte)i175;
            if(sha1_32(result)==1548463515) break;
        }
        for(int i176 = 1; i176 < 10; i176++) {
            result[176] = (byte)i176;
            if(sha1_32(result)==-1831189095) break;
        }
        for(int i177 = -83; i177 < -69; i177++) {
            result[177] = (byte)i177;
            if(sha1_32(result)==920537272) break;
        }
        for(int i178 = 112; i178 < 126; i178++) {
            result[178] = (byte)i178;
            if(sha1_32(result)==-250130377) break;
        }
        for(int i179 = -37; i179 < -17; i179++) {
            result[179] = (byte)i179;
            if(sha1_32(result)==860547597) break;
        }
        for(int i180 = -122; i180 < -101; i180++) {
            result[180] = (byte)i180;
            if(sha1_32(result)==-1261973512) break;
        }
        for(int i181 = 72; i181 < 85; i181++) {
            result[181] = (byte)i181;
            if(sha1_32(result)==-1508678220) break;
        }
        for(int i182 = -88; i182 < -67; i182++) {
            result[182] = (byte)i182;
            if(sha1_32(result)==1402341887) break;
        }
        for(int i183 = 52; i183 < 62; i183++) {
            result[183] = (byte)i183;
            if(sha1_32(result)==1361340934) break;
        }
        for(int i184 = 45; i184 < 58; i184++) {
            result[184] = (byte)i184;
            if(sha1_32(result)==-918120516) break;
        }
        for(int i185 = 40; i185 < 56; i185++) {
            result[185] = (byte)i185;
            if(sha1_32(result)==2091716399) break;
        }
        for(int i186 = -54; i186 < -42; i186++) {
            result[186] = (byte)i186;
            if(sha1_32(result)==-165813247) break;
        }
        for(int i187 = -42; i187 < -29; i187++) {
            result[187] = (byte)i187;
            if(sha1_32(result)==810979614) break;
        }
        for(int i188 = 13; i188 < 27; i188++) {
            result[188] = (byte)i188;
            if(sha1_32(result)==1953285576) break;
        }
        for(int i189 = -12; i189 < 9; i189++) {
            result[189] = (byte)i189;
            if(sha1_32(result)==451923101) break;
        }
        for(int i190 = 59; i190 < 71; i190++) {
            result[190] = (byte)i190;
            if(sha1_32(result)==448883513) break;
        }
        for(int i191 = 67; i191 < 85; i191++) {
            result[191] = (byte)i191;
            if(sha1_32(result)==1342484300) break;
        }
        for(int i192 = 113; i192 < 128; i192++) {
            result[192] = (byte)i192;
            if(sha1_32(result)==1885431175) break;
        }
        for(int i193 = 69; i193 < 85; i193++) {
            result[193] = (byte)i193;
            if(sha1_32(result)==-695131117) break;
        }
        for(int i194 = -38; i194 < -27; i194++) {
            result[194] = (byte)i194;
            if(sha1_32(result)==1024922721) break;
        }
        for(int i195 = 73; i195 < 88; i195++) {
            result[195] = (byte)i195;
            if(sha1_32(result)==-875344749) break;
        }
        for(int i196 = -21; i196 < -12; i196++) {
            result[196] = (byte)i196;
            if(sha1_32(result)==-146787956) break;
        }
        for(int i197 = -26; i197 < -7; i197++) {
            result[197] = (byte)i197;
            if(sha1_32(result)==1313347992) break;
        }
        for(int i198 = -8; i198 < 17; i198++) {
            result[198] = (byte)i198;
            if(sha1_32(result)==-853364777) break;
        }
        for(int i199 = -27; i199 < -13; i199++) {
            result[199] = (byte)i199;
            if(sha1_32(result)==1994022949) break;
        }
        for(int i200 = 92; i200 < 109; i200++) {
            result[200] = (byte)i200;
            if(sha1_32(result)==-1042826899) break;
        }
        for(int i201 = 69; i201 < 73; i201++) {
            result[201] = (byte)i201;
            if(sha1_32(result)==-789208007) break;
        }
        for(int i202 = 59; i202 < 73; i202++) {
            result[202] = (byte)i202;
            if(sha1_32(result)==-1675745872) break;
        }
        for(int i203 = 51; i203 < 73; i203++) {
            result[203] = (byte)i203;
            if(sha1_32(result)==-968603742) break;
        }
        for(int i204 = -109; i204 < -97; i204++) {
            result[204] = (byte)i204;
            if(sha1_32(result)==1511345287) break;
        }
        for(int i205 = -30; i205 < -11; i205++) {
            result[205] = (byte)i205;
            if(sha1_32(result)==782470897) break;
        }
        for(int i206 = -76; i206 < -63; i206++) {
            result[206] = (byte)i206;
            if(sha1_32(result)==-350704159) break;
        }
        for(int i207 = -46; i207 < -24; i207++) {
            result[207] = (byte)i207;
            if(sha1_32(result)==625705857) break;
        }
        for(int i208 = -59; i208 < -37; i208++) {
            result[208] = (byte)i208;
            if(sha1_32(result)==-1661561369) break;
        }
        for(int i209 = -84; i209 < -67; i209++) {
            result[209] = (byte)i209;
            if(sha1_32(result)==-179050288) break;
        }
        for(int i210 = 17; i210 < 36; i210++) {
            result[210] = (byte)i210;
            if(sha1_32(result)==-1645539922) break;
        }
        for(int i211 = 47; i211 < 63; i211++) {
            result[211] = (byte)i211;
            if(sha1_32(result)==551657717) break;
        }
        for(int i212 = 116; i212 < 127; i212++) {
            result[212] = (byte)i212;
            if(sha1_32(result)==1586792065) break;
        }
        for(int i213 = 72; i213 < 88; i213++) {
            result[213] = (byte)i213;
            if(sha1_32(result)==999749312) break;
        }
        for(int i214 = 50; i214 < 53; i214++) {
            result[214] = (byte)i214;
            if(sha1_32(result)==364117726) break;
        }
        for(int i215 = 97; i215 < 114; i215++) {
            result[215] = (byte)i215;
            if(sha1_32(result)==-1057590725) break;
        }
        for(int i216 = -11; i216 < 11; i216++) {
            result[216] = (byte)i216;
            if(sha1_32(result)==-396145809) break;
        }
        for(int i217 = -120; i217 < -98; i217++) {
            result[217] = (byte)i217;
            if(sha1_32(result)==1334629246) break;
        }
        for(int i218 = 50; i218 < 61; i218++) {
            result[218] = (byte)i218;
            if(sha1_32(result)==1110786280) break;
        }
        for(int i219 = -17; i219 < 4; i219++) {
            result[219] = (byte)i219;
            if(sha1_32(result)==-501890684) break;
        }
        for(int i220 = 54; i220 < 75; i220++) {
            result[220] = (byte)i220;
            if(sha1_32(result)==-960972906) break;
        }
        for(int i221 = 24; i221 < 50; i221++) {
            result[221] = (byte)i221;
            if(sha1_32(result)==143946877) break;
        }
        for(int i222 = -95; i222 < -75; i222++) {
            result[222] = (byte)i222;
            if(sha1_32(result)==-396125507) break;
        }
        for(int i223 = 110; i223 < 128; i223++) {
            result[223] = (byte)i223;
            if(sha1_32(result)==2079041758) break;
        }
        for(int i224 = 37; i224 < 50; i224++) {
            result[224] = (byte)i224;
            if(sha1_32(result)==-1016610404) break;
        }
        for(int i225 = 69; i225 < 75; i225++) {
            result[225] = (byte)i225;
            if(sha1_32(result)==-1615492778) break;
        }
        for(int i226 = 102; i226 < 113; i226++) {
            result[226] = (byte)i226;
            if(sha1_32(result)==295937735) break;
        }
        for(int i227 = -62; i227 < -42; i227++) {
            result[227] = (byte)i227;
            if(sha1_32(result)==-1833275211) break;
        }
        for(int i228 = 41; i228 < 64; i228++) {
            result[228] = (byte)i228;
            if(sha1_32(result)==1048194854) break;
        }
        for(int i229 = 20; i229 < 38; i229++) {
            result[229] = (byte)i229;
            if(sha1_32(result)==1385167207) break;
        }
        for(int i230 = -66; i230 < -44; i230++) {
            result[230] = (byte)i230;
            if(sha1_32(result)==-823778686) break;
        }
        for(int i231 = -114; i231 < -97; i231++) {
            result[231] = (byte)i231;
            if(sha1_32(result)==-1615305168) break;
        }
        for(int i232 = -113; i232 < -87; i232++) {
            result[232] = (byte)i232;
            if(sha1_32(result)==-1995466926) break;
        }
        for(int i233 = -67; i233 < -54; i233++) {
            result[233] = (byte)i233;
            if(sha1_32(result)==865625698) break;
        }
        for(int i234 = 33; i234 < 46; i234++) {
            result[234] = (byte)i234;
            if(sha1_32(result)==-891039494) break;
        }
        for(int i235 = 94; i235 < 111; i235++) {
            result[235] = (byte)i235;
            if(sha1_32(result)==1186943580) break;
        }
        for(int i236 = 63; i236 < 74; i236++) {
            result[236] = (byte)i236;
            if(sha1_32(result)==1409626906) break;
        }
        for(int i237 = 20; i237 < 41; i237++) {
            result[237] = (byte)i237;
            if(sha1_32(result)==-215377821) break;
        }
        for(int i238 = 40; i238 < 53; i238++) {
            result[238] = (byte)i238;
            if(sha1_32(result)==-2077127581) break;
        }
        for(int i239 = -128; i239 < -103; i239++) {
            result[239] = (byte)i239;
            if(sha1_32(result)==649131477) break;
        }
        for(int i240 = 94; i240 < 101; i240++) {
            result[240] = (byte)i240;
            if(sha1_32(result)==-2124006475) break;
        }
        for(int i241 = 110; i241 < 128; i241++) {
            result[241] = (byte)i241;
            if(sha1_32(result)==-1510601280) break;
        }
        for(int i242 = -19; i242 < 1; i242++) {
            result[242] = (byte)i242;
            if(sha1_32(result)==-287533408) break;
        }
        for(int i243 = 59; i243 < 75; i243++) {
            result[243] = (byte)i243;
            if(sha1_32(result)==1524051298) break;
        }
        for(int i244 = -7; i244 < 9; i244++) {
            result[244] = (byte)i244;
            if(sha1_32(result)==1649338562) break;
        }
        for(int i245 = 40; i245 < 54; i245++) {
            result[245] = (byte)i245;
            if(sha1_32(result)==-1540194844) break;
        }
        for(int i246 = -46; i246 < -29; i246++) {
            result[246] = (byte)i246;
            if(sha1_32(result)==1685864769) break;
        }
        for(int i247 = 42; i247 < 58; i247++) {
            result[247] = (byte)i247;
            if(sha1_32(result)==162089879) break;
        }
        for(int i248 = -113; i248 < -87; i248++) {
            result[248] = (byte)i248;
            if(sha1_32(result)==-1063818677) break;
        }
        for(int i249 = 101; i249 < 115; i249++) {
            result[249] = (byte)i249;
            if(sha1_32(result)==-953324908) break;
        }
        for(int i250 = -119; i250 < -99; i250++) {
            result[250] = (byte)i250;
            if(sha1_32(result)==-2021330858) break;
        }
        for(int i251 = 0; i251 < 6; i251++) {
            result[251] = (byte)i251;
            if(sha1_32(result)==1692696414) break;
        }
        for(int i252 = 56; i252 < 69; i252++) {
            result[252] = (byte)i252;
            if(sha1_32(result)==593057722) break;
        }
        for(int i253 = 108; i253 < 123; i253++) {
            result[253] = (byte)i253;
            if(sha1_32(result)==-592195809) break;
        }
        for(int i254 = 54; i254 < 68; i254++) {
            result[254] = (byte)i254;
            if(sha1_32(result)==586040678) break;
        }
        for(int i255 = 74; i255 < 97; i255++) {
            result[255] = (byte)i255;
            if(sha1_32(result)==145648216) break;
        }
        for(int i256 = -107; i256 < -89; i256++) {
            result[256] = (byte)i256;
            if(sha1_32(result)==359614316) break;
        }
        for(int i257 = 94; i257 < 103; i257++) {
            result[257] = (byte)i257;
            if(sha1_32(result)==2071959603) break;
        }
        for(int i258 = -7; i258 < -4; i258++) {
            result[258] = (byte)i258;
            if(sha1_32(result)==1438684732) break;
        }
        for(int i259 = 117; i259 < 128; i259++) {
            result[259] = (byte)i259;
            if(sha1_32(result)==1859957853) break;
        }
        for(int i260 = 2; i260 < 10; i260++) {
            result[260] = (byte)i260;
            if(sha1_32(result)==-394739912) break;
        }
        for(int i261 = -128; i261 < -124; i261++) {
            result[261] = (byte)i261;
            if(sha1_32(result)==1527301413) break;
        }
        for(int i262 = -9; i262 < 11; i262++) {
            result[262] = (byte)i262;
            if(sha1_32(result)==-832716314) break;
        }
        for(int i263 = -57; i263 < -40; i263++) {
            result[263] = (byte)i263;
            if(sha1_32(result)==-493235710) break;
        }
        for(int i264 = 116; i264 < 128; i264++) {
            result[264] = (byte)i264;
            if(sha1_32(result)==-1506460032) break;
        }
        for(int i265 = 10; i265 < 25; i265++) {
            result[265] = (byte)i265;
            if(sha1_32(result)==1915954637) break;
        }
        for(int i266 = -111; i266 < -98; i266++) {
            result[266] = (byte)i266;
            if(sha1_32(result)==1074166327) break;
        }
        for(int i267 = 108; i267 < 123; i267++) {
            result[267] = (byte)i267;
            if(sha1_32(result)==-573854162) break;
        }
        for(int i268 = 10; i268 < 30; i268++) {
            result[268] = (byte)i268;
            if(sha1_32(result)==-1725035567) break;
        }
        for(int i269 = 93; i269 < 116; i269++) {
            result[269] = (byte)i269;
            if(sha1_32(result)==1464603413) break;
        }
        for(int i270 = 87; i270 < 114; i270++) {
            result[270] = (byte)i270;
            if(sha1_32(result)==-216855330) break;
        }
        for(int i271 = 98; i271 < 113; i271++) {
            result[271] = (byte)i271;
            if(sha1_32(result)==-1640861096) break;
        }
        for(int i272 = -46; i272 < -18; i272++) {
            result[272] = (byte)i272;
            if(sha1_32(result)==-1424789537) break;
        }
        for(int i273 = -110; i273 < -83; i273++) {
            result[273] = (byte)i273;
            if(sha1_32(result)==1489082312) break;
        }
        for(int i274 = 10; i274 < 24; i274++) {
            result[274] = (byte)i274;
            if(sha1_32(result)==1823125699) break;
        }
        for(int i275 = -121; i275 < -109; i275++) {
            result[275] = (byte)i275;
            if(sha1_32(result)==-672183115) break;
        }
        for(int i276 = -2; i276 < 17; i276++) {
            result[276] = (byte)i276;
            if(sha1_32(result)==939440680) break;
        }
        for(int i277 = 103; i277 < 110; i277++) {
            result[277] = (byte)i277;
            if(sha1_32(result)==-663003398) break;
        }
        for(int i278 = -95; i278 < -72; i278++) {
            result[278] = (byte)i278;
            if(sha1_32(result)==704910736) break;
        }
        for(int i279 = -53; i279 < -38; i279++) {
            result[279] = (byte)i279;
            if(sha1_32(result)==-687151471) break;
        }
        // With only 42 and 43 to try, this byte is 42 or 43. If neither matches, it stays at 43.
        for(int i280 = 42; i280 < 44; i280++) {
            result[280] = (byte)i280;
            if(sha1_32(result)==-2019873059) break;
        }
        for(int i281 = -82; i281 < -74; i281++) {
            result[281] = (byte)i281;
            if(sha1_32(result)==-1199699551) break;
        }
        for(int i282 = 11; i282 < 27; i282++) {
            result[282] = (byte)i282;
            if(sha1_32(result)==-207009980) break;
        }
        for(int i283 = -121; i283 < -107; i283++) {
            result[283] = (byte)i283;
            if(sha1_32(result)==-765138056) break;
        }
        for(int i284 = 67; i284 < 79; i284++) {
            result[284] = (byte)i284;
            if(sha1_32(result)==-549190511) break;
        }
        for(int i285 = -58; i285 < -40; i285++) {
            result[285] = (byte)i285;
            if(sha1_32(result)==-570308507) break;
        }
        for(int i286 = 35; i286 < 56; i286++) {
            result[286] = (byte)i286;
            if(sha1_32(result)==838283621) break;
        }
        for(int i287 = -5; i287 < 12; i287++) {
            result[287] = (byte)i287;
            if(sha1_32(result)==1303270293) break;
        }
        for(int i288 = 53; i288 < 68; i288++) {
            result[288] = (byte)i288;
            if(sha1_32(result)==264955237) break;
        }
        for(int i289 = -128; i289 < -117; i289++) {
            result[289] = (byte)i289;
            if(sha1_32(result)==1119669086) break;
        }
        for(int i290 = -54; i290 < -47; i290++) {
            result[290] = (byte)i290;
            if(sha1_32(result)==534905902) break;
        }
        for(int i291 = -97; i291 < -82; i291++) {
            result[291] = (byte)i291;
            if(sha1_32(result)==1309867970) break;
        }
        for(int i292 = 109; i292 < 122; i292++) {
            result[292] = (byte)i292;
            if(sha1_32(result)==2000477322) break;
        }
        for(int i293 = 103; i293 < 108; i293++) {
            result[293] = (byte)i293;
            if(sha1_32(result)==1502125349) break;
        }
        for(int i294 = -2; i294 < 15; i294++) {
            result[294] = (byte)i294;
            if(sha1_32(result)==-1221486936) break;
        }
        for(int i295 = 60; i295 < 86; i295++) {
            result[295] = (byte)i295;
            if(sha1_32(result)==1492260799) break;
        }
        for(int i296 = -102; i296 < -96; i296++) {
            result[296] = (byte)i296;
            if(sha1_32(result)==816119179) break;
        }
        for(int i297 = -46; i297 < -29; i297++) {
            result[297] = (byte)i297;
            if(sha1_32(result)==-664512041) break;
        }
        for(int i298 = 115; i298 < 128; i298++) {
            result[298] = (byte)i298;
            if(sha1_32(result)==-480964326) break;
        }
        for(int i299 = 62; i299 < 70; i299++) {
            result[299] = (byte)i299;
            if(sha1_32(result)==289398633) break;
        }
        for(int i300 = -11; i300 < 18; i300++) {
            result[300] = (byte)i300;
            if(sha1_32(result)==1207578756) break;
        }
        for(int i301 = 29; i301 < 49; i301++) {
            result[301] = (byte)i301;
            if(sha1_32(result)==2051438111) break;
        }
        for(int i302 = 72; i302 < 87; i302++) {
            result[302] = (byte)i302;
            if(sha1_32(result)==731796849) break;
        }
        for(int i303 = 56; i303 < 64; i303++) {
            result[303] = (byte)i303;
            if(sha1_32(result)==-268540189) break;
        }
        for(int i304 = 105; i304 < 126; i304++) {
            result[304] = (byte)i304;
            if(sha1_32(result)==-723944936) break;
        }
        for(int i305 = -128; i305 < -113; i305++) {
            result[305] = (byte)i305;
            if(sha1_32(result)==-1228974213) break;
        }
        for(int i306 = 19; i306 < 35; i306++) {
            result[306] = (byte)i306;
            if(sha1_32(result)==1061143561) break;
        }
        for(int i307 = 106; i307 < 128; i307++) {
            result[307] = (byte)i307;
            if(sha1_32(result)==1044818550) break;
        }
        for(int i308 = -21; i308 < -2; i308++) {
            result[308] = (byte)i308;
            if(sha1_32(result)==506737364) break;
        }
        for(int i309 = 104; i309 < 124; i309++) {
            result[309] = (byte)i309;
            if(sha1_32(result)==665458986) break;
        }
        for(int i310 = -128; i310 < -119; i310++) {
            result[310] = (byte)i310;
            if(sha1_32(result)==-1186663644) break;
        }
        for(int i311 = 104; i311 < 120; i311++) {
            result[311] = (byte)i311;
            if(sha1_32(result)==121347923) break;
        }
        for(int i312 = 48; i312 < 55; i312++) {
            result[312] = (byte)i312;
            if(sha1_32(result)==864011942) break;
        }
        for(int i313 = -30; i313 < -21; i313++) {
            result[313] = (byte)i313;
            if(sha1_32(result)==507225639) break;
        }
        for(int i314 = -42; i314 < -18; i314++) {
            result[314] = (byte)i314;
            if(sha1_32(result)==-605313265) break;
        }
        for(int i315 = -128; i315 < -109; i315++) {
            result[315] = (byte)i315;
            if(sha1_32(result)==120390745) break;
        }
        for(int i316 = -123; i316 < -106; i316++) {
            result[316] = (byte)i316;
            if(sha1_32(result)==2063485773) break;
        }
        for(int i317 = -49; i317 < -45; i317++) {
            result[317] = (byte)i317;
            if(sha1_32(result)==-677027710) break;
        }
        for(int i318 = -85; i318 < -57; i318++) {
            result[318] = (byte)i318;
            if(sha1_32(result)==449682844) break;
        }
        for(int i319 = 87; i319 < 100; i319++) {
            result[319] = (byte)i319;
            if(sha1_32(result)==167844278) break;
        }
        for(int i320 = 60; i320 < 80; i320++) {
            result[320] = (byte)i320;
            if(sha1_32(result)==1266368577) break;
        }
        for(int i321 = -47; i321 < -26; i321++) {
            result[321] = (byte)i321;
            if(sha1_32(result)==-2127282512) break;
        }
        for(int i322 = -128; i322 < -112; i322++) {
            result[322] = (byte)i322;
            if(sha1_32(result)==144354821) break;
        }
        for(int i323 = -30; i323 < -24; i323++) {
            result[323] = (byte)i323;
            if(sha1_32(result)==2089427435) break;
        }
        for(int i324 = -115; i324 < -96; i324++) {
            result[324] = (byte)i324;
            if(sha1_32(result)==1627368470) break;
        }
        for(int i325 = -128; i325 < -115; i325++) {
            result[325] = (byte)i325;
            if(sha1_32(result)==592660020) break;
        }
        for(int i326 = 87; i326 < 107; i326++) {
            result[326] = (byte)i326;
            if(sha1_32(result)==897029627) break;
        }
        for(int i327 = -115; i327 < -98; i327++) {
            result[327] = (byte)i327;
            if(sha1_32(result)==-856662749) break;
        }
        for(int i328 = 99; i328 < 115; i328++) {
            result[328] = (byte)i328;
            if(sha1_32(result)==-1301283227) break;
        }
        for(int i329 = 52; i329 < 80; i329++) {
            result[329] = (byte)i329;
            if(sha1_32(result)==1648492421) break;
        }
        for(int i330 = -88; i330 < -58; i330++) {
            result[330] = (byte)i330;
            if(sha1_32(result)==-1098884764) break;
        }
        for(int i331 = 115; i331 < 128; i331++) {
            result[331] = (byte)i331;
            if(sha1_32(result)==-483870817) break;
        }
        for(int i332 = -69; i332 < -55; i332++) {
            result[332] = (byte)i332;
            if(sha1_32(result)==986748650) break;
        }
        for(int i333 = -42; i333 < -19; i333++) {
            result[333] = (byte)i333;
            if(sha1_32(result)==-891208817) break;
        }
        for(int i334 = -104; i334 < -84; i334++) {
            result[334] = (byte)i334;
            if(sha1_32(result)==-87885406) break;
        }
        for(int i335 = 67; i335 < 72; i335++) {
            result[335] = (byte)i335;
            if(sha1_32(result)==257446738) break;
        }
        for(int i336 = -128; i336 < -119; i336++) {
            result[336] = (byte)i336;
            if(sha1_32(result)==-937418305) break;
        }
        for(int i337 = -4; i337 < 23; i337++) {
            result[337] = (byte)i337;
            if(sha1_32(result)==625324473) break;
        }
        for(int i338 = 4; i338 < 22; i338++) {
            result[338] = (byte)i338;
            if(sha1_32(result)==2077242495) break;
        }
        for(int i339 = 45; i339 < 55; i339++) {
            result[339] = (byte)i339;
            if(sha1_32(result)==-1217678780) break;
        }
        for(int i340 = 99; i340 < 113; i340++) {
            result[340] = (byte)i340;
            if(sha1_32(result)==-1797583018) break;
        }
        for(int i341 = -115; i341 < -93; i341++) {
            result[341] = (byte)i341;
            if(sha1_32(result)==-1229708458) break;
        }
        for(int i342 = 55; i342 < 70; i342++) {
            result[342] = (byte)i342;
            if(sha1_32(result)==913916687) break;
        }
        for(int i343 = 10; i343 < 17; i343++) {
            result[343] = (byte)i343;
            if(sha1_32(result)==-1733783663) break;
        }
        for(int i344 = 21; i344 < 47; i344++) {
            result[344] = (byte)i344;
            if(sha1_32(result)==-1770880469) break;
        }
        for(int i345 = -15; i345 < -4; i345++) {
            result[345] = (byte)i345;
            if(sha1_32(result)==-606135827) break;
        }
        for(int i346 = -128; i346 < -116; i346++) {
            result[346] = (byte)i346;
            if(sha1_32(result)==490704166) break;
        }
        for(int i347 = 83; i347 < 93; i347++) {
            result[347] = (byte)i347;
            if(sha1_32(result)==-297377502) break;
        }
        for(int i348 = 11; i348 < 20; i348++) {
            result[348] = (byte)i348;
            if(sha1_32(result)==2997346) break;
        }
        for(int i349 = 112; i349 < 122; i349++) {
            result[349] = (byte)i349;
            if(sha1_32(result)==-413131644) break;
        }
        for(int i350 = 36; i350 < 51; i350++) {
            result[350] = (byte)i350;
            if(sha1_32(result)==7941081) break;
        }
        for(int i351 = 46; i351 < 60; i351++) {
            result[351] = (byte)i351;
            if(sha1_32(result)==-921408909) break;
        }
        for(int i352 = -12; i352 < 4; i352++) {
            result[352] = (byte)i352;
            if(sha1_32(result)==376307863) break;
        }
        for(int i353 = 94; i353 < 107; i353++) {
            result[353] = (byte)i353;
            if(sha1_32(result)==-1203692914) break;
        }
        for(int i354 = -113; i354 < -94; i354++) {
            result[354] = (byte)i354;
            if(sha1_32(result)==1521387587) break;
        }
        for(int i355 = -126; i355 < -109; i355++) {
            result[355] = (byte)i355;
            if(sha1_32(result)==1546657847) break;
        }
        for(int i356 = -72; i356 < -54; i356++) {
            result[356] = (byte)i356;
            if(sha1_32(result)==1114337252) break;
        }
        for(int i357 = 13; i357 < 42; i357++) {
            result[357] = (byte)i357;
            if(sha1_32(result)==-1298837319) break;
        }
        for(int i358 = 110; i358 < 123; i358++) {
            result[358] = (byte)i358;
            if(sha1_32(result)==147470301) break;
        }
        for(int i359 = -128; i359 < -119; i359++) {
            result[359] = (byte)i359;
            if(sha1_32(result)==1698286127) break;
        }
        for(int i360 = 50; i360 < 62; i360++) {
            result[360] = (byte)i360;
            if(sha1_32(result)==971292487) break;
        }
        for(int i361 = -99; i361 < -92; i361++) {
            result[361] = (byte)i361;
            if(sha1_32(result)==-1464994770) break;
        }
        for(int i362 = -94; i362 < -64; i362++) {
            result[362] = (byte)i362;
            if(sha1_32(result)==479529535) break;
        }
        for(int i363 = 41; i363 < 67; i363++) {
            result[363] = (byte)i363;
            if(sha1_32(result)==-894256090) break;
        }
        for(int i364 = -87; i364 < -64; i364++) {
            result[364] = (byte)i364;
            if(sha1_32(result)==1590963219) break;
        }
        for(int i365 = -37; i365 < -17; i365++) {
            result[365] = (byte)i365;
            if(sha1_32(result)==1057682871) break;
        }
        for(int i366 = -128; i366 < -115; i366++) {
            result[366] = (byte)i366;
            if(sha1_32(result)==428943178) break;
        }
        for(int i367 = 108; i367 < 128; i367++) {
            result[367] = (byte)i367;
            if(sha1_32(result)==-611969156) break;
        }
        for(int i368 = -104; i368 < -94; i368++) {
            result[368] = (byte)i368;
            if(sha1_32(result)==-338774562) break;
        }
        for(int i369 = 28; i369 < 45; i369++) {
            result[369] = (byte)i369;
            if(sha1_32(result)==-1821160092) break;
        }
        for(int i370 = -91; i370 < -80; i370++) {
            result[370] = (byte)i370;
            if(sha1_32(result)==1251527239) break;
        }
        for(int i371 = -23; i371 < -18; i371++) {
            result[371] = (byte)i371;
            if(sha1_32(result)==-773031916) break;
        }
        for(int i372 = -69; i372 < -41; i372++) {
            result[372] = (byte)i372;
            if(sha1_32(result)==-1124870444) break;
        }
        for(int i373 = 87; i373 < 110; i373++) {
            result[373] = (byte)i373;
            if(sha1_32(result)==765075990) break;
        }
        for(int i374 = -126; i374 < -118; i374++) {
            result[374] = (byte)i374;
            if(sha1_32(result)==-863406398) break;
        }
        for(int i375 = 41; i375 < 53; i375++) {
            result[375] = (byte)i375;
            if(sha1_32(result)==-591876320) break;
        }
        // The range holds only 48, so this byte is 48 regardless of the comparison.
        for(int i376 = 48; i376 < 49; i376++) {
            result[376] = (byte)i376;
            if(sha1_32(result)==228908625) break;
        }
        for(int i377 = 23; i377 < 32; i377++) {
            result[377] = (byte)i377;
            if(sha1_32(result)==-1620851732) break;
        }
        for(int i378 = -12; i378 < -4; i378++) {
            result[378] = (byte)i378;
            if(sha1_32(result)==1544488115) break;
        }
        for(int i379 = 42; i379 < 68; i379++) {
            result[379] = (byte)i379;
            if(sha1_32(result)==-658850717) break;
        }
        for(int i380 = -118; i380 < -90; i380++) {
            result[380] = (byte)i380;
            if(sha1_32(result)==704425854) break;
        }
        for(int i381 = -34; i381 < -15; i381++) {
            result[381] = (byte)i381;
            if(sha1_32(result)==1426792704) break;
        }
        for(int i382 = -128; i382 < -115; i382++) {
            result[382] = (byte)i382;
            if(sha1_32(result)==1594957071) break;
        }
        for(int i383 = -5; i383 < -3; i383++) {
            result[383] = (byte)i383;
            if(sha1_32(result)==-659940010) break;
        }
        for(int i384 = -102; i384 < -92; i384++) {
            result[384] = (byte)i384;
            if(sha1_32(result)==-1652760525) break;
        }
        for(int i385 = 59; i385 < 70; i385++) {
            result[385] = (byte)i385;
            if(sha1_32(result)==830205474) break;
        }
        for(int i386 = 89; i386 < 113; i386++) {
            result[386] = (byte)i386;
            if(sha1_32(result)==-1938073187) break;
        }
        for(int i387 = 112; i387 < 128; i387++) {
            result[387] = (byte)i387;
            if(sha1_32(result)==-261217364) break;
        }
        for(int i388 = -85; i388 < -69; i388++) {
            result[388] = (byte)i388;
            if(sha1_32(result)==-387183127) break;
        }
        for(int i389 = 38; i389 < 53; i389++) {
            result[389] = (byte)i389;
            if(sha1_32(result)==282236178) break;
        }
        for(int i390 = 4; i390 < 26; i390++) {
            result[390] = (byte)i390;
            if(sha1_32(result)==23454192) break;
        }
        for(int i391 = -13; i391 < 14; i391++) {
            result[391] = (byte)i391;
            if(sha1_32(result)==-342611739) break;
        }
        for(int i392 = 29; i392 < 55; i392++) {
            result[392] = (byte)i392;
            if(sha1_32(result)==-2017018434) break;
        }
        for(int i393 = 61; i393 < 87; i393++) {
            result[393] = (byte)i393;
            if(sha1_32(result)==-1132574762) break;
        }
        for(int i394 = 102; i394 < 125; i394++) {
            result[394] = (byte)i394;
            if(sha1_32(result)==129683950) break;
        }
        for(int i395 = -15; i395 < -5; i395++) {
            result[395] = (byte)i395;
            if(sha1_32(result)==1597947416) break;
        }
        for(int i396 = -61; i396 < -46; i396++) {
            result[396] = (byte)i396;
            if(sha1_32(result)==-38700135) break;
        }
        for(int i397 = 99; i397 < 122; i397++) {
            result[397] = (byte)i397;
            if(sha1_32(result)==-1760338722) break;
        }
        for(int i398 = 23; i398 < 44; i398++) {
            result[398] = (byte)i398;
            if(sha1_32(result)==-1283495149) break;
        }
        for(int i399 = 42; i399 < 55; i399++) {
            result[399] = (byte)i399;
            if(sha1_32(result)==152860186) break;
        }
        for(int i400 = -29; i400 < -22; i400++) {
            result[400] = (byte)i400;
            if(sha1_32(result)==1805964932) break;
        }
        for(int i401 = 73; i401 < 95; i401++) {
            result[401] = (byte)i401;
            if(sha1_32(result)==1236596684) break;
        }
        for(int i402 = -60; i402 < -47; i402++) {
            result[402] = (byte)i402;
            if(sha1_32(result)==546936705) break;
        }
        for(int i403 = 66; i403 < 85; i403++) {
            result[403] = (byte)i403;
            if(sha1_32(result)==1407558051) break;
        }
        for(int i404 = 77; i404 < 107; i404++) {
            result[404] = (byte)i404;
            if(sha1_32(result)==236114632) break;
        }
        for(int i405 = -28; i405 < -21; i405++) {
            result[405] = (byte)i405;
            if(sha1_32(result)==982942172) break;
        }
        for(int i406 = -50; i406 < -27; i406++) {
            result[406] = (byte)i406;
            if(sha1_32(result)==1349285426) break;
        }
        for(int i407 = 55; i407 < 74; i407++) {
            result[407] = (byte)i407;
            if(sha1_32(result)==-1985552359) break;
        }
        for(int i408 = 57; i408 < 78; i408++) {
            result[408] = (byte)i408;
            if(sha1_32(result)==-1611470698) break;
        }
        for(int i409 = -92; i409 < -79; i409++) {
            result[409] = (byte)i409;
            if(sha1_32(result)==661515196) break;
        }
        for(int i410 = -34; i410 < -22; i410++) {
            result[410] = (byte)i410;
            if(sha1_32(result)==-1224788899) break;
        }
        for(int i411 = 17; i411 < 32; i411++) {
            result[411] = (byte)i411;
            if(sha1_32(result)==1059482539) break;
        }
        for(int i412 = -43; i412 < -26; i412++) {
            result[412] = (byte)i412;
            if(sha1_32(result)==358826374) break;
        }
        for(int i413 = 68; i413 < 91; i413++) {
            result[413] = (byte)i413;
            if(sha1_32(result)==1141426401) break;
        }
        for(int i414 = 66; i414 < 84; i414++) {
            result[414] = (byte)i414;
            if(sha1_32(result)==-531304282) break;
        }
        for(int i415 = -48; i415 < -38; i415++) {
            result[415] = (byte)i415;
            if(sha1_32(result)==-73167179) break;
        }
        for(int i416 = 7; i416 < 28; i416++) {
            result[416] = (byte)i416;
            if(sha1_32(result)==758828252) break;
        }
        for(int i417 = 94; i417 < 110; i417++) {
            result[417] = (byte)i417;
            if(sha1_32(result)==-1050408668) break;
        }
        for(int i418 = 62; i418 < 82; i418++) {
            result[418] = (byte)i418;
            if(sha1_32(result)==980143689) break;
        }
        for(int i419 = 53; i419 < 69; i419++) {
            result[419] = (byte)i419;
            if(sha1_32(result)==1113210669) break;
        }
        for(int i420 = 17; i420 < 35; i420++) {
            result[420] = (byte)i420;
            if(sha1_32(result)==775842511) break;
        }
        for(int i421 = -116; i421 < -97; i421++) {
            result[421] = (byte)i421;
            if(sha1_32(result)==1848437576) break;
        }
        for(int i422 = 75; i422 < 84; i422++) {
            result[422] = (byte)i422;
            if(sha1_32(result)==990719673) break;
        }
        for(int i423 = -117; i423 < -95; i423++) {
            result[423] = (byte)i423;
            if(sha1_32(result)==2129673416) break;
        }
        for(int i424 = -62; i424 < -42; i424++) {
            result[424] = (byte)i424;
            if(sha1_32(result)==690613741) break;
        }
        for(int i425 = 20; i425 < 51; i425++) {
            result[425] = (byte)i425;
            if(sha1_32(result)==-1726277102) break;
        }
        for(int i426 = 103; i426 < 115; i426++) {
            result[426] = (byte)i426;
            if(sha1_32(result)==-441427017) break;
        }
        for(int i427 = -47; i427 < -35; i427++) {
            result[427] = (byte)i427;
            if(sha1_32(result)==-1427359843) break;
        }
        for(int i428 = -102; i428 < -94; i428++) {
            result[428] = (byte)i428;
            if(sha1_32(result)==28313940) break;
        }
        for(int i429 = -122; i429 < -100; i429++) {
            result[429] = (byte)i429;
            if(sha1_32(result)==-2103496543) break;
        }
        for(int i430 = 109; i430 < 123; i430++) {
            result[430] = (byte)i430;
            if(sha1_32(result)==134631440) break;
        }
        for(int i431 = -95; i431 < -80; i431++) {
            result[431] = (byte)i431;
            if(sha1_32(result)==-1887442605) break;
        }
        for(int i432 = -56; i432 < -33; i432++) {
            result[432] = (byte)i432;
            if(sha1_32(result)==-2050429261) break;
        }
        for(int i433 = 102; i433 < 121; i433++) {
            result[433] = (byte)i433;
            if(sha1_32(result)==179361204) break;
        }
        for(int i434 = -105; i434 < -96; i434++) {
            result[434] = (byte)i434;
            if(sha1_32(result)==-1977361789) break;
        }
        for(int i435 = -22; i435 < 3; i435++) {
            result[435] = (byte)i435;
            if(sha1_32(result)==1958519782) break;
        }
        for(int i436 = 72; i436 < 85; i436++) {
            result[436] = (byte)i436;
            if(sha1_32(result)==120464246) break;
        }
        for(int i437 = 15; i437 < 29; i437++) {
            result[437] = (byte)i437;
            if(sha1_32(result)==-1179486068) break;
        }
        for(int i438 = -41; i438 < -26; i438++) {
            result[438] = (byte)i438;
            if(sha1_32(result)==-566978291) break;
        }
        for(int i439 = 55; i439 < 76; i439++) {
            result[439] = (byte)i439;
            if(sha1_32(result)==-732689427) break;
        }
        for(int i440 = 15; i440 < 30; i440++) {
            result[440] = (byte)i440;
            if(sha1_32(result)==-1104548557) break;
        }
        for(int i441 = -3; i441 < 11; i441++) {
            result[441] = (byte)i441;
            if(sha1_32(result)==-1894054024) break;
        }
        for(int i442 = -4; i442 < 10; i442++) {
            result[442] = (byte)i442;
            if(sha1_32(result)==-1006126952) break;
        }
        for(int i443 = -63; i443 < -56; i443++) {
            result[443] = (byte)i443;
            if(sha1_32(result)==-1370358213) break;
        }
        for(int i444 = 87; i444 < 107; i444++) {
            result[444] = (byte)i444;
            if(sha1_32(result)==178347332) break;
        }
        for(int i445 = -70; i445 < -48; i445++) {
            result[445] = (byte)i445;
            if(sha1_32(result)==-1166476963) break;
        }
        for(int i446 = -121; i446 < -112; i446++) {
            result[446] = (byte)i446;
            if(sha1_32(result)==-80330003) break;
        }
        for(int i447 = -5; i447 < 10; i447++) {
            result[447] = (byte)i447;
            if(sha1_32(result)==-1782414272) break;
        }
        for(int i448 = -68; i448 < -51; i448++) {
            result[448] = (byte)i448;
            if(sha1_32(result)==-1217427130) break;
        }
        for(int i449 = -66; i449 < -53; i449++) {
            result[449] = (byte)i449;
            if(sha1_32(result)==522391249) break;
        }
        for(int i450 = -41; i450 < -15; i450++) {
            result[450] = (byte)i450;
            if(sha1_32(result)==-1800262232) break;
        }
        for(int i451 = -102; i451 < -91; i451++) {
            result[451] = (byte)i451;
            if(sha1_32(result)==1642486817) break;
        }
        for(int i452 = 3; i452 < 18; i452++) {
            result[452] = (byte)i452;
            if(sha1_32(result)==227650451) break;
        }
        for(int i453 = -56; i453 < -41; i453++) {
            result[453] = (byte)i453;
            if(sha1_32(result)==-506626301) break;
        }
        for(int i454 = 88; i454 < 109; i454++) {
            result[454] = (byte)i454;
            if(sha1_32(result)==-1651335336) break;
        }
        for(int i455 = 6; i455 < 15; i455++) {
            result[455] = (byte)i455;
            if(sha1_32(result)==-535309878) break;
        }
        for(int i456 = -117; i456 < -99; i456++) {
            result[456] = (byte)i456;
            if(sha1_32(result)==-1951023352) break;
        }
        for(int i457 = -39; i457 < -24; i457++) {
            result[457] = (byte)i457;
            if(sha1_32(result)==1169060549) break;
        }
        for(int i458 = -60; i458 < -54; i458++) {
            result[458] = (byte)i458;
            if(sha1_32(result)==-1663533139) break;
        }
        for(int i459 = 83; i459 < 99; i459++) {
            result[459] = (byte)i459;
            if(sha1_32(result)==-1329981992) break;
        }
        for(int i460 = 98; i460 < 105; i460++) {
            result[460] = (byte)i460;
            if(sha1_32(result)==1629497169) break;
        }
        for(int i461 = -93; i461 < -80; i461++) {
            result[461] = (byte)i461;
            if(sha1_32(result)==-1156343262) break;
        }
        for(int i462 = 85; i462 < 104; i462++) {
            result[462] = (byte)i462;
            if(sha1_32(result)==-1890119954) break;
        }
        for(int i463 = -92; i463 < -79; i463++) {
            result[463] = (byte)i463;
            if(sha1_32(result)==-1974867361) break;
        }
        for(int i464 = 17; i464 < 35; i464++) {
            result[464] = (byte)i464;
            if(sha1_32(result)==-828680456) break;
        }
        for(int i465 = 18; i465 < 40; i465++) {
            result[465] = (byte)i465;
            if(sha1_32(result)==1357352621) break;
        }
        for(int i466 = -32; i466 < -17; i466++) {
            result[466] = (byte)i466;
            if(sha1_32(result)==-777694366) break;
        }
        for(int i467 = 91; i467 < 107; i467++) {
            result[467] = (byte)i467;
            if(sha1_32(result)==-687982850) break;
        }
        for(int i468 = -102; i468 < -80; i468++) {
            result[468] = (byte)i468;
            if(sha1_32(result)==-101138055) break;
        }
        for(int i469 = -66; i469 < -62; i469++) {
            result[469] = (byte)i469;
            if(sha1_32(result)==-1672966354) break;
        }
        for(int i470 = 51; i470 < 64; i470++) {
            result[470] = (byte)i470;
            if(sha1_32(result)==770116889) break;
        }
        for(int i471 = 36; i471 < 59; i471++) {
            result[471] = (byte)i471;
            if(sha1_32(result)==871245780) break;
        }
        for(int i472 = 73; i472 < 83; i472++) {
            result[472] = (byte)i472;
            if(sha1_32(result)==1876188070) break;
        }
        for(int i473 = -108; i473 < -85; i473++) {
            result[473] = (byte)i473;
            if(sha1_32(result)==724342381) break;
        }
        for(int i474 = 5; i474 < 7; i474++) {
            result[474] = (byte)i474;
            if(sha1_32(result)==-2140689654) break;
        }
        for(int i475 = 55; i475 < 75; i475++) {
            result[475] = (byte)i475;
            if(sha1_32(result)==1051960177) break;
        }
        for(int i476 = -2; i476 < 15; i476++) {
            result[476] = (byte)i476;
            if(sha1_32(result)==-923996471) break;
        }
        for(int i477 = -35; i477 < -12; i477++) {
            result[477] = (byte)i477;
            if(sha1_32(result)==-1139679211) break;
        }
        for(int i478 = 70; i478 < 95; i478++) {
            result[478] = (byte)i478;
            if(sha1_32(result)==-2083515876) break;
        }
        for(int i479 = 88; i479 < 100; i479++) {
            result[479] = (byte)i479;
            if(sha1_32(result)==1841365608) break;
        }
        for(int i480 = 111; i480 < 128; i480++) {
            result[480] = (byte)i480;
            if(sha1_32(result)==-508491571) break;
        }
        for(int i481 = -91; i481 < -76; i481++) {
            result[481] = (byte)i481;
            if(sha1_32(result)==963452159) break;
        }
        for(int i482 = 43; i482 < 63; i482++) {
            result[482] = (byte)i482;
            if(sha1_32(result)==857531432) break;
        }
        for(int i483 = 44; i483 < 66; i483++) {
            result[483] = (byte)i483;
            if(sha1_32(result)==-150792132) break;
        }
        for(int i484 = 119; i484 < 128; i484++) {
            result[484] = (byte)i484;
            if(sha1_32(result)==1591788239) break;
        }
        for(int i485 = 53; i485 < 73; i485++) {
            result[485] = (byte)i485;
            if(sha1_32(result)==-285614920) break;
        }
        for(int i486 = 103; i486 < 119; i486++) {
            result[486] = (byte)i486;
            if(sha1_32(result)==-890557766) break;
        }
        for(int i487 = -86; i487 < -70; i487++) {
            result[487] = (byte)i487;
            if(sha1_32(result)==-1237171622) break;
        }
        for(int i488 = 72; i488 < 86; i488++) {
            result[488] = (byte)i488;
            if(sha1_32(result)==514577637) break;
        }
        for(int i489 = -18; i489 < -3; i489++) {
            result[489] = (byte)i489;
            if(sha1_32(result)==354862350) break;
        }
        for(int i490 = -11; i490 < -5; i490++) {
            result[490] = (byte)i490;
            if(sha1_32(result)==1929232864) break;
        }
        for(int i491 = -111; i491 < -92; i491++) {
            result[491] = (byte)i491;
            if(sha1_32(result)==996422380) break;
        }
        for(int i492 = 33; i492 < 42; i492++) {
            result[492] = (byte)i492;
            if(sha1_32(result)==-1327487533) break;
        }
        for(int i493 = -108; i493 < -95; i493++) {
            result[493] = (byte)i493;
            if(sha1_32(result)==-653475458) break;
        }
        for(int i494 = 126; i494 < 128; i494++) {
            result[494] = (byte)i494;
            if(sha1_32(result)==610919202) break;
        }
        for(int i495 = 100; i495 < 115; i495++) {
            result[495] = (byte)i495;
            if(sha1_32(result)==198069976) break;
        }
        for(int i496 = 73; i496 < 99; i496++) {
            result[496] = (byte)i496;
            if(sha1_32(result)==-963348780) break;
        }
        for(int i497 = -128; i497 < -108; i497++) {
            result[497] = (byte)i497;
            if(sha1_32(result)==-1611518970) break;
        }
        for(int i498 = 44; i498 < 52; i498++) {
            result[498] = (byte)i498;
            if(sha1_32(result)==-1860251048) break;
        }
        for(int i499 = 102; i499 < 119; i499++) {
            result[499] = (byte)i499;
            if(sha1_32(result)==679816787) break;
        }
        for(int i500 = -44; i500 < -27; i500++) {
            result[500] = (byte)i500;
            if(sha1_32(result)==1298296406) break;
        }
        for(int i501 = -7; i501 < 13; i501++) {
            result[501] = (byte)i501;
            if(sha1_32(result)==-1059367706) break;
        }
        for(int i502 = -72; i502 < -51; i502++) {
            result[502] = (byte)i502;
            if(sha1_32(result)==-95840182) break;
        }
        for(int i503 = -39; i503 < -21; i503++) {
            result[503] = (byte)i503;
            if(sha1_32(result)==1915447403) break;
        }
        for(int i504 = -7; i504 < 10; i504++) {
            result[504] = (byte)i504;
            if(sha1_32(result)==-1005239167) break;
        }
        for(int i505 = -41; i505 < -27; i505++) {
            result[505] = (byte)i505;
            if(sha1_32(result)==102729167) break;
        }
        for(int i506 = 92; i506 < 109; i506++) {
            result[506] = (byte)i506;
            if(sha1_32(result)==-547229029) break;
        }
        for(int i507 = 104; i507 < 123; i507++) {
            result[507] = (byte)i507;
            if(sha1_32(result)==801600703) break;
        }
        for(int i508 = 92; i508 < 101; i508++) {
            result[508] = (byte)i508;
            if(sha1_32(result)==-1515950582) break;
        }
        for(int i509 = 81; i509 < 92; i509++) {
            result[509] = (byte)i509;
            if(sha1_32(result)==1437238288) break;
        }
        for(int i510 = -51; i510 < -32; i510++) {
            result[510] = (byte)i510;
            if(sha1_32(result)==-1149583952) break;
        }
        for(int i511 = -1; i511 < 16; i511++) {
            result[511] = (byte)i511;
            if(sha1_32(result)==-1149583952) break;
        }
        // The range holds only 107, so this byte is 107 regardless of the comparison.
        for(int i512 = 107; i512 < 108; i512++) {
            result[512] = (byte)i512;
            if(sha1_32(result)==848682203) break;
        }
        for(int i513 = 30; i513 < 56; i513++) {
            result[513] = (byte)i513;
            if(sha1_32(result)==-1369150591) break;
        }
        for(int i514 = -18; i514 < 9; i514++) {
            result[514] = (byte)i514;
            if(sha1_32(result)==-229862308) break;
        }
        for(int i515 = 23; i515 < 42; i515++) {
            result[515] = (byte)i515;
            if(sha1_32(result)==-292165386) break;
        }
        for(int i516 = 71; i516 < 85; i516++) {
            result[516] = (byte)i516;
            if(sha1_32(result)==991641782) break;
        }
        for(int i517 = -60; i517 < -47; i517++) {
            result[517] = (byte)i517;
            if(sha1_32(result)==496190982) break;
        }
        for(int i518 = -38; i518 < -27; i518++) {
            result[518] = (byte)i518;
            if(sha1_32(result)==640961488) break;
        }
        for(int i519 = -123; i519 < -110; i519++) {
            result[519] = (byte)i519;
            if(sha1_32(result)==772153230) break;
        }
        for(int i520 = -105; i520 < -88; i520++) {
            result[520] = (byte)i520;
            if(sha1_32(result)==825609251) break;
        }
        for(int i521 = 79; i521 < 87; i521++) {
            result[521] = (byte)i521;
            if(sha1_32(result)==-501801439) break;
        }
        for(int i522 = 104; i522 < 118; i522++) {
            result[522] = (byte)i522;
            if(sha1_32(result)==-668311337) break;
        }
        for(int i523 = -95; i523 < -84; i523++) {
            result[523] = (byte)i523;
            if(sha1_32(result)==-1975812058) break;
        }
        for(int i524 = 76; i524 < 84; i524++) {
            result[524] = (byte)i524;
            if(sha1_32(result)==-375626945) break;
        }
        for(int i525 = 24; i525 < 45; i525++) {
            result[525] = (byte)i525;
            if(sha1_32(result)==1335797426) break;
        }
        for(int i526 = -26; i526 < -3; i526++) {
            result[526] = (byte)i526;
            if(sha1_32(result)==-938883522) break;
        }
        for(int i527 = -62; i527 < -52; i527++) {
            result[527] = (byte)i527;
            if(sha1_32(result)==-924812558) break;
        }
        for(int i528 = 2; i528 < 20; i528++) {
            result[528] = (byte)i528;
            if(sha1_32(result)==-1708318622) break;
        }
        for(int i529 = -128; i529 < -112; i529++) {
            result[529] = (byte)i529;
            if(sha1_32(result)==381150507) break;
        }
        for(int i530 = -80; i530 < -70; i530++) {
            result[530] = (byte)i530;
            if(sha1_32(result)==-295538972) break;
        }
        for(int i531 = 98; i531 < 115; i531++) {
            result[531] = (byte)i531;
            if(sha1_32(result)==-993024148) break;
        }
        // The range holds only 81, so this byte is 81 regardless of the comparison.
        for(int i532 = 81; i532 < 82; i532++) {
            result[532] = (byte)i532;
            if(sha1_32(result)==2107637451) break;
        }
        for(int i533 = -123; i533 < -98; i533++) {
            result[533] = (byte)i533;
            if(sha1_32(result)==1645282947) break;
        }
        for(int i534 = 21; i534 < 28; i534++) {
            result[534] = (byte)i534;
            if(sha1_32(result)==1372842465) break;
        }
        for(int i535 = 56; i535 < 64; i535++) {
            result[535] = (byte)i535;
            if(sha1_32(result)==1190513862) break;
        }
        for(int i536 = -80; i536 < -56; i536++) {
            result[536] = (byte)i536;
            if(sha1_32(result)==-122740459) break;
        }
        for(int i537 = -65; i537 < -55; i537++) {
            result[537] = (byte)i537;
            if(sha1_32(result)==872864670) break;
        }
        for(int i538 = 14; i538 < 30; i538++) {
            result[538] = (byte)i538;
            if(sha1_32(result)==1305211720) break;
        }
        for(int i539 = 5; i539 < 24; i539++) {
            result[539] = (byte)i539;
            if(sha1_32(result)==-47216481) break;
        }
        for(int i540 = -24; i540 < -6; i540++) {
            result[540] = (byte)i540;
            if(sha1_32(result)==332827925) break;
        }
        for(int i541 = 5; i541 < 18; i541++) {
            result[541] = (byte)i541;
            if(sha1_32(result)==1470877599) break;
        }
        for(int i542 = -26; i542 < -10; i542++) {
            result[542] = (byte)i542;
            if(sha1_32(result)==977764302) break;
        }
        for(int i543 = 93; i543 < 109; i543++) {
            result[543] = (byte)i543;
            if(sha1_32(result)==-659347490) break;
        }
        for(int i544 = 30; i544 < 42; i544++) {
            result[544] = (byte)i544;
            if(sha1_32(result)==1108699765) break;
        }
        for(int i545 = 76; i545 < 96; i545++) {
            result[545] = (byte)i545;
            if(sha1_32(result)==-1998278394) break;
        }
        for(int i546 = 55; i546 < 64; i546++) {
            result[546] = (byte)i546;
            if(sha1_32(result)==-1659142537) break;
        }
        for(int i547 = 111; i547 < 128; i547++) {
            result[547] = (byte)i547;
            if(sha1_32(result)==-1849119691) break;
        }
        for(int i548 = -26; i548 < -10; i548++) {
            result[548] = (byte)i548;
            if(sha1_32(result)==-322436829) break;
        }
        for(int i549 = -55; i549 < -31; i549++) {
            result[549] = (byte)i549;
            if(sha1_32(result)==-1208267511) break;
        }
        for(int i550 = -52; i550 < -42; i550++) {
            result[550] = (byte)i550;
            if(sha1_32(result)==-1130787031) break;
        }
        for(int i551 = -41; i551 < -30; i551++) {
            result[551] = (byte)i551;
            if(sha1_32(result)==1284746719) break;
        }
        for(int i552 = -96; i552 < -89; i552++) {
            result[552] = (byte)i552;
            if(sha1_32(result)==677302741) break;
        }
        for(int i553 = -79; i553 < -64; i553++) {
            result[553] = (byte)i553;
            if(sha1_32(result)==-2025233842) break;
        }
        // The range holds only 16, so this byte is 16 regardless of the comparison.
        for(int i554 = 16; i554 < 17; i554++) {
            result[554] = (byte)i554;
            if(sha1_32(result)==-1292755454) break;
        }
        for(int i555 = -99; i555 < -81; i555++) {
            result[555] = (byte)i555;
            if(sha1_32(result)==541075346) break;
        }
        for(int i556 = 94; i556 < 112; i556++) {
            result[556] = (byte)i556;
            if(sha1_32(result)==632635014) break;
        }
        for(int i557 = 92; i557 < 121; i557++) {
            result[557] = (byte)i557;
            if(sha1_32(result)==313208678) break;
        }
        for(int i558 = -9; i558 < 11; i558++) {
            result[558] = (byte)i558;
            if(sha1_32(result)==177639277) break;
        }
        for(int i559 = 42; i559 < 56; i559++) {
            result[559] = (byte)i559;
            if(sha1_32(result)==-957271880) break;
        }
        for(int i560 = 109; i560 < 127; i560++) {
            result[560] = (byte)i560;
            if(sha1_32(result)==-30098818) break;
        }
        for(int i561 = 34; i561 < 60; i561++) {
            result[561] = (byte)i561;
            if(sha1_32(result)==541317152) break;
        }
        for(int i562 = 83; i562 < 98; i562++) {
            result[562] = (byte)i562;
            if(sha1_32(result)==820230855) break;
        }
        for(int i563 = -17; i563 < -8; i563++) {
            result[563] = (byte)i563;
            if(sha1_32(result)==1980417493) break;
        }
        for(int i564 = -35; i564 < -31; i564++) {
            result[564] = (byte)i564;
            if(sha1_32(result)==1550978783) break;
        }
        for(int i565 = -113; i565 < -103; i565++) {
            result[565] = (byte)i565;
            if(sha1_32(result)==1484201985) break;
        }
        for(int i566 = 105; i566 < 121; i566++) {
            result[566] = (byte)i566;
            if(sha1_32(result)==98270185) break;
        }
        for(int i567 = 117; i567 < 128; i567++) {
            result[567] = (byte)i567;
            if(sha1_32(result)==1982018419) break;
        }
        for(int i568 = 13; i568 < 22; i568++) {
            result[568] = (byte)i568;
            if(sha1_32(result)==-1829937773) break;
        }
        for(int i569 = 89; i569 < 95; i569++) {
            result[569] = (byte)i569;
            if(sha1_32(result)==1733001036) break;
        }
        for(int i570 = -91; i570 < -79; i570++) {
            result[570] = (byte)i570;
            if(sha1_32(result)==-1499024815) break;
        }
        for(int i571 = -41; i571 < -26; i571++) {
            result[571] = (byte)i571;
            if(sha1_32(result)==97561990) break;
        }
        for(int i572 = 1; i572 < 11; i572++) {
            result[572] = (byte)i572;
            if(sha1_32(result)==-1369827916) break;
        }
        for(int i573 = 100; i573 < 122; i573++) {
            result[573] = (byte)i573;
            if(sha1_32(result)==1147083747) break;
        }
        for(int i574 = 23; i574 < 31; i574++) {
            result[574] = (byte)i574;
            if(sha1_32(result)==-207065669) break;
        }
        for(int i575 = 79; i575 < 95; i575++) {
            result[575] = (byte)i575;
            if(sha1_32(result)==414443472) break;
        }
        for(int i576 = 104; i576 < 121; i576++) {
            result[576] = (byte)i576;
            if(sha1_32(result)==-1571058363) break;
        }
        for(int i577 = -128; i577 < -111; i577++) {
            result[577] = (byte)i577;
            if(sha1_32(result)==-468835921) break;
        }
        for(int i578 = 78; i578 < 91; i578++) {
            result[578] = (byte)i578;
            if(sha1_32(result)==2003955303) break;
        }
        // The range holds only 37, so this byte is 37 regardless of the comparison.
        for(int i579 = 37; i579 < 38; i579++) {
            result[579] = (byte)i579;
            if(sha1_32(result)==1563905428) break;
        }
        for(int i580 = -41; i580 < -36; i580++) {
            result[580] = (byte)i580;
            if(sha1_32(result)==-638466072) break;
        }
        for(int i581 = 43; i581 < 52; i581++) {
            result[581] = (byte)i581;
            if(sha1_32(result)==708345532) break;
        }
        for(int i582 = 24; i582 < 54; i582++) {
            result[582] = (byte)i582;
            if(sha1_32(result)==-1683296842) break;
        }
        for(int i583 = -104; i583 < -78; i583++) {
            result[583] = (byte)i583;
            if(sha1_32(result)==-1013255520) break;
        }
        for(int i584 = 66; i584 < 96; i584++) {
            result[584] = (byte)i584;
            if(sha1_32(result)==-620643521) break;
        }
        for(int i585 = -51; i585 < -23; i585++) {
            result[585] = (byte)i585;
            if(sha1_32(result)==1044053171) break;
        }
        for(int i586 = 100; i586 < 115; i586++) {
            result[586] = (byte)i586;
            if(sha1_32(result)==-901665152) break;
        }
        for(int i587 = 48; i587 < 67; i587++) {
            result[587] = (byte)i587;
            if(sha1_32(result)==1917803626) break;
        }
        for(int i588 = -114; i588 < -103; i588++) {
            result[588] = (byte)i588;
            if(sha1_32(result)==-1063460530) break;
        }
        for(int i589 = 51; i589 < 66; i589++) {
            result[589] = (byte)i589;
            if(sha1_32(result)==962457207) break;
        }
        for(int i590 = -55; i590 < -39; i590++) {
            result[590] = (byte)i590;
            if(sha1_32(result)==1902471806) break;
        }
        for(int i591 = -69; i591 < -45; i591++) {
            result[591] = (byte)i591;
            if(sha1_32(result)==-1201765493) break;
        }
        for(int i592 = -42; i592 < -29; i592++) {
            result[592] = (byte)i592;
            if(sha1_32(result)==-283547535) break;
        }
        for(int i593 = 108; i593 < 122; i593++) {
            result[593] = (byte)i593;
            if(sha1_32(result)==1489854609) break;
        }
        for(int i594 = -68; i594 < -47; i594++) {
            result[594] = (byte)i594;
            if(sha1_32(result)==1158010810) break;
        }
        for(int i595 = -76; i595 < -46; i595++) {
            result[595] = (byte)i595;
            if(sha1_32(result)==-527647898) break;
        }
        for(int i596 = 83; i596 < 113; i596++) {
            result[596] = (byte)i596;
            if(sha1_32(result)==-1606741293) break;
        }
        for(int i597 = 64; i597 < 85; i597++) {
            result[597] = (byte)i597;
            if(sha1_32(result)==-1613695112) break;
        }
        for(int i598 = 23; i598 < 31; i598++) {
            result[598] = (byte)i598;
            if(sha1_32(result)==-983049746) break;
        }
        for(int i599 = 17; i599 < 34; i599++) {
            result[599] = (byte)i599;
            if(sha1_32(result)==506924786) break;
        }
        for(int i600 = 73; i600 < 83; i600++) {
            result[600] = (byte)i600;
            if(sha1_32(result)==212956033) break;
        }
        for(int i601 = -58; i601 < -33; i601++) {
            result[601] = (byte)i601;
            if(sha1_32(result)==-15358336) break;
        }
        for(int i602 = 88; i602 < 99; i602++) {
            result[602] = (byte)i602;
            if(sha1_32(result)==355352244) break;
        }
        for(int i603 = -41; i603 < -25; i603++) {
            result[603] = (byte)i603;
            if(sha1_32(result)==-1325269458) break;
        }
        for(int i604 = 34; i604 < 44; i604++) {
            result[604] = (byte)i604;
            if(sha1_32(result)==525360127) break;
        }
        for(int i605 = 45; i605 < 56; i605++) {
            result[605] = (byte)i605;
            if(sha1_32(result)==106719159) break;
        }
        for(int i606 = 11; i606 < 30; i606++) {
            result[606] = (byte)i606;
            if(sha1_32(result)==741700199) break;
        }
        for(int i607 = -44; i607 < -19; i607++) {
            result[607] = (byte)i607;
            if(sha1_32(result)==2001796381) break;
        }
        for(int i608 = 36; i608 < 56; i608++) {
            result[608] = (byte)i608;
            if(sha1_32(result)==1719794049) break;
        }
        for(int i609 = -39; i609 < -29; i609++) {
            result[609] = (byte)i609;
            if(sha1_32(result)==593122563) break;
        }
        for(int i610 = 100; i610 < 114; i610++) {
            result[610] = (byte)i610;
            if(sha1_32(result)==448416659) break;
        }
        for(int i611 = -10; i611 < 13; i611++) {
            result[611] = (byte)i611;
            if(sha1_32(result)==2031941645) break;
        }
        for(int i612 = -43; i612 < -19; i612++) {
            result[612] = (byte)i612;
            if(sha1_32(result)==-1843143162) break;
        }
        for(int i613 = -10; i613 < -1; i613++) {
            result[613] = (byte)i613;
            if(sha1_32(result)==-2060504428) break;
        }
        for(int i614 = 94; i614 < 119; i614++) {
            result[614] = (byte)i614;
            if(sha1_32(result)==-1476287578) break;
        }
        for(int i615 = -29; i615 < -21; i615++) {
            result[615] = (byte)i615;
            if(sha1_32(result)==-1556481346) break;
        }
        for(int i616 = 38; i616 < 48; i616++) {
            result[616] = (byte)i616;
            if(sha1_32(result)==926532542) break;
        }
        for(int i617 = -87; i617 < -72; i617++) {
            result[617] = (byte)i617;
            if(sha1_32(result)==1419089169) break;
        }
        for(int i618 = -95; i618 < -69; i618++) {
            result[618] = (byte)i618;
            if(sha1_32(result)==-297351853) break;
        }
        for(int i619 = 65; i619 < 72; i619++) {
            result[619] = (byte)i619;
            if(sha1_32(result)==1789603143) break;
        }
        for(int i620 = -104; i620 < -81; i620++) {
            result[620] = (byte)i620;
            if(sha1_32(result)==1997021683) break;
        }
        for(int i621 = 39; i621 < 56; i621++) {
            result[621] = (byte)i621;
            if(sha1_32(result)==667159482) break;
        }
        for(int i622 = -99; i622 < -77; i622++) {
            result[622] = (byte)i622;
            if(sha1_32(result)==1268067793) break;
        }
        for(int i623 = 101; i623 < 119; i623++) {
            result[623] = (byte)i623;
            if(sha1_32(result)==-860785216) break;
        }
        for(int i624 = -32; i624 < -18; i624++) {
            result[624] = (byte)i624;
            if(sha1_32(result)==334940693) break;
        }
        for(int i625 = -38; i625 < -36; i625++) {
            result[625] = (byte)i625;
            if(sha1_32(result)==1619503096) break;
        }
        for(int i626 = -11; i626 < -2; i626++) {
            result[626] = (byte)i626;
            if(sha1_32(result)==-2007433853) break;
        }
        for(int i627 = 107; i627 < 127; i627++) {
            result[627] = (byte)i627;
            if(sha1_32(result)==1117437702) break;
        }
        for(int i628 = -53; i628 < -42; i628++) {
            result[628] = (byte)i628;
            if(sha1_32(result)==-1366715884) break;
        }
        for(int i629 = 88; i629 < 107; i629++) {
            result[629] = (byte)i629;
            if(sha1_32(result)==-297263626) break;
        }
        for(int i630 = 1; i630 < 17; i630++) {
            result[630] = (byte)i630;
            if(sha1_32(result)==-333372435) break;
        }
        for(int i631 = 63; i631 < 92; i631++) {
            result[631] = (byte)i631;
            if(sha1_32(result)==415242582) break;
        }
        for(int i632 = -65; i632 < -49; i632++) {
            result[632] = (byte)i632;
            if(sha1_32(result)==-384108810) break;
        }
        for(int i633 = -102; i633 < -81; i633++) {
            result[633] = (byte)i633;
            if(sha1_32(result)==-1165529020) break;
        }
        for(int i634 = -94; i634 < -89; i634++) {
            result[634] = (byte)i634;
            if(sha1_32(result)==1311417756) break;
        }
        for(int i635 = -7; i635 < 4; i635++) {
            result[635] = (byte)i635;
            if(sha1_32(result)==-1510315558) break;
        }
        for(int i636 = 69; i636 < 88; i636++) {
            result[636] = (byte)i636;
            if(sha1_32(result)==1214881835) break;
        }
        for(int i637 = -94; i637 < -78; i637++) {
            result[637] = (byte)i637;
            if(sha1_32(result)==-418337189) break;
        }
        for(int i638 = -10; i638 < 9; i638++) {
            result[638] = (byte)i638;
            if(sha1_32(result)==-418337189) break;
        }
        for(int i639 = -75; i639 < -70; i639++) {
            result[639] = (byte)i639;
            if(sha1_32(result)==-669061343) break;
        }
        for(int i640 = -69; i640 < -50; i640++) {
            result[640] = (byte)i640;
            if(sha1_32(result)==-2080204678) break;
        }
        for(int i641 = -18; i641 < -2; i641++) {
            result[641] = (byte)i641;
            if(sha1_32(result)==1712804197) break;
        }
        for(int i642 = 40; i642 < 54; i642++) {
            result[642] = (byte)i642;
            if(sha1_32(result)==-2110441172) break;
        }
        for(int i643 = 7; i643 < 21; i643++) {
            result[643] = (byte)i643;
            if(sha1_32(result)==-2011487211) break;
        }
        for(int i644 = -128; i644 < -110; i644++) {
            result[644] = (byte)i644;
            if(sha1_32(result)==-1169234230) break;
        }
        for(int i645 = -64; i645 < -51; i645++) {
            result[645] = (byte)i645;
            if(sha1_32(result)==742797189) break;
        }
        for(int i646 = -128; i646 < -113; i646++) {
            result[646] = (byte)i646;
            if(sha1_32(result)==1800854318) break;
        }
        for(int i647 = 25; i647 < 43; i647++) {
            result[647] = (byte)i647;
            if(sha1_32(result)==376732538) break;
        }
        for(int i648 = -50; i648 < -28; i648++) {
            result[648] = (byte)i648;
            if(sha1_32(result)==-894829909) break;
        }
        for(int i649 = -33; i649 < -13; i649++) {
            result[649] = (byte)i649;
            if(sha1_32(result)==-502377596) break;
        }
        for(int i650 = 78; i650 < 97; i650++) {
            result[650] = (byte)i650;
            if(sha1_32(result)==200384662) break;
        }
        for(int i651 = 98; i651 < 114; i651++) {
            result[651] = (byte)i651;
            if(sha1_32(result)==-1360806850) break;
        }
        for(int i652 = -63; i652 < -45; i652++) {
            result[652] = (byte)i652;
            if(sha1_32(result)==1421758846) break;
        }
        for(int i653 = 75; i653 < 88; i653++) {
            result[653] = (byte)i653;
            if(sha1_32(result)==-776660500) break;
        }
        for(int i654 = 90; i654 < 96; i654++) {
            result[654] = (byte)i654;
            if(sha1_32(result)==602036282) break;
        }
        for(int i655 = -111; i655 < -100; i655++) {
            result[655] = (byte)i655;
            if(sha1_32(result)==2120500857) break;
        }
        for(int i656 = 104; i656 < 128; i656++) {
            result[656] = (byte)i656;
            if(sha1_32(result)==-1092221354) break;
        }
        for(int i657 = 92; i657 < 111; i657++) {
            result[657] = (byte)i657;
            if(sha1_32(result)==1869203499) break;
        }
        for(int i658 = -122; i658 < -114; i658++) {
            result[658] = (byte)i658;
            if(sha1_32(result)==292661595) break;
        }
        for(int i659 = -100; i659 < -76; i659++) {
            result[659] = (byte)i659;
            if(sha1_32(result)==-702354227) break;
        }
        for(int i660 = -89; i660 < -86; i660++) {
            result[660] = (byte)i660;
            if(sha1_32(result)==-1930012576) break;
        }
        for(int i661 = -50; i661 < -24; i661++) {
            result[661] = (byte)i661;
            if(sha1_32(result)==-1148391173) break;
        }
        for(int i662 = -74; i662 < -49; i662++) {
            result[662] = (byte)i662;
            if(sha1_32(result)==440144949) break;
        }
        for(int i663 = -35; i663 < -25; i663++) {
            result[663] = (byte)i663;
            if(sha1_32(result)==-1463722763) break;
        }
        for(int i664 = -79; i664 < -52; i664++) {
            result[664] = (byte)i664;
            if(sha1_32(result)==-1926003981) break;
        }
        for(int i665 = -119; i665 < -105; i665++) {
            result[665] = (byte)i665;
            if(sha1_32(result)==-1627922901) break;
        }
        for(int i666 = 27; i666 < 43; i666++) {
            result[666] = (byte)i666;
            if(sha1_32(result)==-1252021928) break;
        }
        for(int i667 = 115; i667 < 123; i667++) {
            result[667] = (byte)i667;
            if(sha1_32(result)==1441975782) break;
        }
        for(int i668 = -13; i668 < 6; i668++) {
            result[668] = (byte)i668;
            if(sha1_32(result)==1597404898) break;
        }
        for(int i669 = -28; i669 < -17; i669++) {
            result[669] = (byte)i669;
            if(sha1_32(result)==-1427253698) break;
        }
        for(int i670 = 101; i670 < 109; i670++) {
            result[670] = (byte)i670;
            if(sha1_32(result)==1353987440) break;
        }
        for(int i671 = -2; i671 < 9; i671++) {
            result[671] = (byte)i671;
            if(sha1_32(result)==1690142948) break;
        }
        for(int i672 = 85; i672 < 94; i672++) {
            result[672] = (byte)i672;
            if(sha1_32(result)==1488344921) break;
        }
        for(int i673 = -89; i673 < -68; i673++) {
            result[673] = (byte)i673;
            if(sha1_32(result)==1348950746) break;
        }
        for(int i674 = 54; i674 < 64; i674++) {
            result[674] = (byte)i674;
            if(sha1_32(result)==1109180507) break;
        }
        for(int i675 = 106; i675 < 127; i675++) {
            result[675] = (byte)i675;
            if(sha1_32(result)==1433754442) break;
        }
        for(int i676 = 97; i676 < 112; i676++) {
            result[676] = (byte)i676;
            if(sha1_32(result)==2061778505) break;
        }
        for(int i677 = -64; i677 < -41; i677++) {
            result[677] = (byte)i677;
            if(sha1_32(result)==-239339165) break;
        }
        for(int i678 = 34; i678 < 51; i678++) {
            result[678] = (byte)i678;
            if(sha1_32(result)==-686120109) break;
        }
        for(int i679 = -71; i679 < -45; i679++) {
            result[679] = (byte)i679;
            if(sha1_32(result)==-1721116857) break;
        }
        for(int i680 = -39; i680 < -35; i680++) {
            result[680] = (byte)i680;
            if(sha1_32(result)==679520848) break;
        }
        for(int i681 = 107; i681 < 128; i681++) {
            result[681] = (byte)i681;
            if(sha1_32(result)==-2122264841) break;
        }
        for(int i682 = -128; i682 < -111; i682++) {
            result[682] = (byte)i682;
            if(sha1_32(result)==-1894927290) break;
        }
        for(int i683 = -7; i683 < 16; i683++) {
            result[683] = (byte)i683;
            if(sha1_32(result)==-1811854350) break;
        }
        for(int i684 = -81; i684 < -59; i684++) {
            result[684] = (byte)i684;
            if(sha1_32(result)==638764658) break;
        }
        for(int i685 = -88; i685 < -76; i685++) {
            result[685] = (byte)i685;
            if(sha1_32(result)==-1796504375) break;
        }
        for(int i686 = -56; i686 < -36; i686++) {
            result[686] = (byte)i686;
            if(sha1_32(result)==391913697) break;
        }
        for(int i687 = 111; i687 < 128; i687++) {
            result[687] = (byte)i687;
            if(sha1_32(result)==826810741) break;
        }
        for(int i688 = -102; i688 < -96; i688++) {
            result[688] = (byte)i688;
            if(sha1_32(result)==-384248118) break;
        }
        for(int i689 = -109; i689 < -103; i689++) {
            result[689] = (byte)i689;
            if(sha1_32(result)==523831364) break;
        }
        for(int i690 = 83; i690 < 88; i690++) {
            result[690] = (byte)i690;
            if(sha1_32(result)==-633091058) break;
        }
        for(int i691 = -61; i691 < -38; i691++) {
            result[691] = (byte)i691;
            if(sha1_32(result)==-253047486) break;
        }
        for(int i692 = 112; i692 < 128; i692++) {
            result[692] = (byte)i692;
            if(sha1_32(result)==-612351469) break;
        }
        for(int i693 = 36; i693 < 40; i693++) {
            result[693] = (byte)i693;
            if(sha1_32(result)==-1542312653) break;
        }
        for(int i694 = 18; i694 < 47; i694++) {
            result[694] = (byte)i694;
            if(sha1_32(result)==982188226) break;
        }
        for(int i695 = -33; i695 < -18; i695++) {
            result[695] = (byte)i695;
            if(sha1_32(result)==2147169206) break;
        }
        for(int i696 = -48; i696 < -39; i696++) {
            result[696] = (byte)i696;
            if(sha1_32(result)==-1275366094) break;
        }
        for(int i697 = -16; i697 < -3; i697++) {
            result[697] = (byte)i697;
            if(sha1_32(result)==714657028) break;
        }
        for(int i698 = 118; i698 < 128; i698++) {
            result[698] = (byte)i698;
            if(sha1_32(result)==-1029279751) break;
        }
        for(int i699 = 14; i699 < 36; i699++) {
            result[699] = (byte)i699;
            if(sha1_32(result)==429756361) break;
        }
        for(int i700 = 8; i700 < 22; i700++) {
            result[700] = (byte)i700;
            if(sha1_32(result)==194016214) break;
        }
        for(int i701 = -47; i701 < -31; i701++) {
            result[701] = (byte)i701;
            if(sha1_32(result)==-1506997588) break;
        }
        for(int i702 = -47; i702 < -31; i702++) {
            result[702] = (byte)i702;
            if(sha1_32(result)==752220456) break;
        }
        for(int i703 = 113; i703 < 119; i703++) {
            result[703] = (byte)i703;
            if(sha1_32(result)==1937133362) break;
        }
        for(int i704 = 51; i704 < 67; i704++) {
            result[704] = (byte)i704;
            if(sha1_32(result)==1941126926) break;
        }
        for(int i705 = -110; i705 < -98; i705++) {
            result[705] = (byte)i705;
            if(sha1_32(result)==2091263914) break;
        }
        for(int i706 = 16; i706 < 31; i706++) {
            result[706] = (byte)i706;
            if(sha1_32(result)==1874410727) break;
        }
        for(int i707 = 38; i707 < 54; i707++) {
            result[707] = (byte)i707;
            if(sha1_32(result)==1178557430) break;
        }
        for(int i708 = -27; i708 < -13; i708++) {
            result[708] = (byte)i708;
            if(sha1_32(result)==606879635) break;
        }
        for(int i709 = -42; i709 < -17; i709++) {
            result[709] = (byte)i709;
            if(sha1_32(result)==588605492) break;
        }
        for(int i710 = -128; i710 < -121; i710++) {
            result[710] = (byte)i710;
            if(sha1_32(result)==392656867) break;
        }
        for(int i711 = -92; i711 < -74; i711++) {
            result[711] = (byte)i711;
            if(sha1_32(result)==-1461455170) break;
        }
        for(int i712 = 45; i712 < 61; i712++) {
            result[712] = (byte)i712;
            if(sha1_32(result)==-1841403019) break;
        }
        for(int i713 = -69; i713 < -47; i713++) {
            result[713] = (byte)i713;
            if(sha1_32(result)==1546797437) break;
        }
        for(int i714 = -42; i714 < -35; i714++) {
            result[714] = (byte)i714;
            if(sha1_32(result)==363445269) break;
        }
        for(int i715 = -62; i715 < -38; i715++) {
            result[715] = (byte)i715;
            if(sha1_32(result)==158661354) break;
        }
        for(int i716 = 68; i716 < 84; i716++) {
            result[716] = (byte)i716;
            if(sha1_32(result)==-1696461823) break;
        }
        for(int i717 = 17; i717 < 28; i717++) {
            result[717] = (byte)i717;
            if(sha1_32(result)==1705106607) break;
        }
        for(int i718 = 114; i718 < 119; i718++) {
            result[718] = (byte)i718;
            if(sha1_32(result)==-743829556) break;
        }
        for(int i719 = -104; i719 < -83; i719++) {
            result[719] = (byte)i719;
            if(sha1_32(result)==836778470) break;
        }
        for(int i720 = 81; i720 < 98; i720++) {
            result[720] = (byte)i720;
            if(sha1_32(result)==-940729326) break;
        }
        for(int i721 = -80; i721 < -60; i721++) {
            result[721] = (byte)i721;
            if(sha1_32(result)==881879217) break;
        }
        for(int i722 = 11; i722 < 27; i722++) {
            result[722] = (byte)i722;
            if(sha1_32(result)==1653676401) break;
        }
        for(int i723 = -8; i723 < 9; i723++) {
            result[723] = (byte)i723;
            if(sha1_32(result)==-706631508) break;
        }
        for(int i724 = 76; i724 < 88; i724++) {
            result[724] = (byte)i724;
            if(sha1_32(result)==1247466358) break;
        }
        for(int i725 = -45; i725 < -15; i725++) {
            result[725] = (byte)i725;
            if(sha1_32(result)==-791304267) break;
        }
        for(int i726 = -91; i726 < -67; i726++) {
            result[726] = (byte)i726;
            if(sha1_32(result)==551124243) break;
        }
        for(int i727 = -40; i727 < -35; i727++) {
            result[727] = (byte)i727;
            if(sha1_32(result)==-381941326) break;
        }
        for(int i728 = -4; i728 < 16; i728++) {
            result[728] = (byte)i728;
            if(sha1_32(result)==139315110) break;
        }
        for(int i729 = -93; i729 < -71; i729++) {
            result[729] = (byte)i729;
            if(sha1_32(result)==-1330982015) break;
        }
        for(int i730 = -58; i730 < -41; i730++) {
            result[730] = (byte)i730;
            if(sha1_32(result)==-233164503) break;
        }
        for(int i731 = -123; i731 < -106; i731++) {
            result[731] = (byte)i731;
            if(sha1_32(result)==455223675) break;
        }
        for(int i732 = 107; i732 < 123; i732++) {
            result[732] = (byte)i732;
            if(sha1_32(result)==679622632) break;
        }
        for(int i733 = 29; i733 < 48; i733++) {
            result[733] = (byte)i733;
            if(sha1_32(result)==1828720658) break;
        }
        for(int i734 = 43; i734 < 65; i734++) {
            result[734] = (byte)i734;
            if(sha1_32(result)==361977924) break;
        }
        for(int i735 = -75; i735 < -57; i735++) {
            result[735] = (byte)i735;
            if(sha1_32(result)==-881535337) break;
        }
        for(int i736 = 1; i736 < 18; i736++) {
            result[736] = (byte)i736;
            if(sha1_32(result)==67626722) break;
        }
        for(int i737 = 69; i737 < 85; i737++) {
            result[737] = (byte)i737;
            if(sha1_32(result)==-1319561348) break;
        }
        for(int i738 = -80; i738 < -63; i738++) {
            result[738] = (byte)i738;
            if(sha1_32(result)==-1979383755) break;
        }
        for(int i739 = -32; i739 < -12; i739++) {
            result[739] = (byte)i739;
            if(sha1_32(result)==-1934660226) break;
        }
        for(int i740 = -121; i740 < -95; i740++) {
            result[740] = (byte)i740;
            if(sha1_32(result)==1397704212) break;
        }
        for(int i741 = -48; i741 < -26; i741++) {
            result[741] = (byte)i741;
            if(sha1_32(result)==-1475269617) break;
        }
        for(int i742 = -96; i742 < -83; i742++) {
            result[742] = (byte)i742;
            if(sha1_32(result)==341737849) break;
        }
        for(int i743 = 21; i743 < 28; i743++) {
            result[743] = (byte)i743;
            if(sha1_32(result)==1676469202) break;
        }
        for(int i744 = -49; i744 < -30; i744++) {
            result[744] = (byte)i744;
            if(sha1_32(result)==1143042183) break;
        }
        for(int i745 = -66; i745 < -49; i745++) {
            result[745] = (byte)i745;
            if(sha1_32(result)==608192178) break;
        }
        for(int i746 = -50; i746 < -35; i746++) {
            result[746] = (byte)i746;
            if(sha1_32(result)==1578742173) break;
        }
        for(int i747 = -128; i747 < -119; i747++) {
            result[747] = (byte)i747;
            if(sha1_32(result)==300780666) break;
        }
        for(int i748 = -43; i748 < -17; i748++) {
            result[748] = (byte)i748;
            if(sha1_32(result)==-824001519) break;
        }
        for(int i749 = 71; i749 < 89; i749++) {
            result[749] = (byte)i749;
            if(sha1_32(result)==-1321299432) break;
        }
        for(int i750 = 32; i750 < 59; i750++) {
            result[750] = (byte)i750;
            if(sha1_32(result)==898223965) break;
        }
        for(int i751 = -65; i751 < -47; i751++) {
            result[751] = (byte)i751;
            if(sha1_32(result)==-1357825986) break;
        }
        for(int i752 = -127; i752 < -108; i752++) {
            result[752] = (byte)i752;
            if(sha1_32(result)==2092268954) break;
        }
        for(int i753 = 32; i753 < 53; i753++) {
            result[753] = (byte)i753;
            if(sha1_32(result)==-924527172) break;
        }
        for(int i754 = 55; i754 < 68; i754++) {
            result[754] = (byte)i754;
            if(sha1_32(result)==1467696668) break;
        }
        for(int i755 = 70; i755 < 91; i755++) {
            result[755] = (byte)i755;
            if(sha1_32(result)==158004244) break;
        }
        for(int i756 = -28; i756 < -18; i756++) {
            result[756] = (byte)i756;
            if(sha1_32(result)==951524275) break;
        }
        for(int i757 = 46; i757 < 72; i757++) {
            result[757] = (byte)i757;
            if(sha1_32(result)==151235604) break;
        }
        for(int i758 = -87; i758 < -65; i758++) {
            result[758] = (byte)i758;
            if(sha1_32(result)==-223773220) break;
        }
        for(int i759 = -66; i759 < -44; i759++) {
            result[759] = (byte)i759;
            if(sha1_32(result)==-984693053) break;
        }
        for(int i760 = 79; i760 < 95; i760++) {
            result[760] = (byte)i760;
            if(sha1_32(result)==1558133849) break;
        }
        for(int i761 = 21; i761 < 42; i761++) {
            result[761] = (byte)i761;
            if(sha1_32(result)==-480955931) break;
        }
        for(int i762 = -39; i762 < -18; i762++) {
            result[762] = (byte)i762;
            if(sha1_32(result)==1081724573) break;
        }
        for(int i763 = 35; i763 < 58; i763++) {
            result[763] = (byte)i763;
            if(sha1_32(result)==-1601633677) break;
        }
        for(int i764 = -86; i764 < -71; i764++) {
            result[764] = (byte)i764;
            if(sha1_32(result)==-820845053) break;
        }
        for(int i765 = 8; i765 < 21; i765++) {
            result[765] = (byte)i765;
            if(sha1_32(result)==505768802) break;
        }
        for(int i766 = 99; i766 < 109; i766++) {
            result[766] = (byte)i766;
            if(sha1_32(result)==2121697081) break;
        }
        for(int i767 = -76; i767 < -59; i767++) {
            result[767] = (byte)i767;
            if(sha1_32(result)==1037576861) break;
        }
        for(int i768 = -41; i768 < -24; i768++) {
            result[768] = (byte)i768;
            if(sha1_32(result)==-60997607) break;
        }
        for(int i769 = 72; i769 < 86; i769++) {
            result[769] = (byte)i769;
            if(sha1_32(result)==-29049889) break;
        }
        for(int i770 = -36; i770 < -10; i770++) {
            result[770] = (byte)i770;
            if(sha1_32(result)==1063026001) break;
        }
        for(int i771 = -90; i771 < -79; i771++) {
            result[771] = (byte)i771;
            if(sha1_32(result)==1781512824) break;
        }
        for(int i772 = 61; i772 < 73; i772++) {
            result[772] = (byte)i772;
            if(sha1_32(result)==-1314310237) break;
        }
        for(int i773 = -57; i773 < -30; i773++) {
            result[773] = (byte)i773;
            if(sha1_32(result)==-1902552574) break;
        }
        for(int i774 = -113; i774 < -92; i774++) {
            result[774] = (byte)i774;
            if(sha1_32(result)==1777831408) break;
        }
        for(int i775 = -45; i775 < -33; i775++) {
            result[775] = (byte)i775;
            if(sha1_32(result)==-1000654467) break;
        }
        for(int i776 = -35; i776 < -25; i776++) {
            result[776] = (byte)i776;
            if(sha1_32(result)==-1612975269) break;
        }
        for(int i777 = -128; i777 < -105; i777++) {
            result[777] = (byte)i777;
            if(sha1_32(result)==1531320783) break;
        }
        for(int i778 = -27; i778 < -24; i778++) {
            result[778] = (byte)i778;
            if(sha1_32(result)==1966861254) break;
        }
        for(int i779 = 92; i779 < 117; i779++) {
            result[779] = (byte)i779;
            if(sha1_32(result)==-1207840844) break;
        }
        for(int i780 = -81; i780 < -61; i780++) {
            result[780] = (byte)i780;
            if(sha1_32(result)==-1985377711) break;
        }
        for(int i781 = 86; i781 < 96; i781++) {
            result[781] = (byte)i781;
            if(sha1_32(result)==1762362307) break;
        }
        for(int i782 = 25; i782 < 29; i782++) {
            result[782] = (byte)i782;
            if(sha1_32(result)==1238673958) break;
        }
        for(int i783 = -65; i783 < -51; i783++) {
            result[783] = (byte)i783;
            if(sha1_32(result)==510558983) break;
        }
        for(int i784 = 17; i784 < 36; i784++) {
            result[784] = (byte)i784;
            if(sha1_32(result)==1729069630) break;
        }
        for(int i785 = -118; i785 < -99; i785++) {
            result[785] = (byte)i785;
            if(sha1_32(result)==848704162) break;
        }
        for(int i786 = 82; i786 < 90; i786++) {
            result[786] = (byte)i786;
            if(sha1_32(result)==-387987829) break;
        }
        for(int i787 = 27; i787 < 42; i787++) {
            result[787] = (byte)i787;
            if(sha1_32(result)==-1238840161) break;
        }
        for(int i788 = -109; i788 < -91; i788++) {
            result[788] = (byte)i788;
            if(sha1_32(result)==966399988) break;
        }
        for(int i789 = -47; i789 < -37; i789++) {
            result[789] = (byte)i789;
            if(sha1_32(result)==909142862) break;
        }
        for(int i790 = 95; i790 < 111; i790++) {
            result[790] = (byte)i790;
            if(sha1_32(result)==-728878729) break;
        }
        for(int i791 = 91; i791 < 109; i791++) {
            result[791] = (byte)i791;
            if(sha1_32(result)==1218896564) break;
        }
        for(int i792 = 20; i792 < 49; i792++) {
            result[792] = (byte)i792;
            if(sha1_32(result)==1244530421) break;
        }
        for(int i793 = -128; i793 < -114; i793++) {
            result[793] = (byte)i793;
            if(sha1_32(result)==1076584615) break;
        }
        for(int i794 = 51; i794 < 75; i794++) {
            result[794] = (byte)i794;
            if(sha1_32(result)==2104254033) break;
        }
        for(int i795 = 68; i795 < 81; i795++) {
            result[795] = (byte)i795;
            if(sha1_32(result)==1491936521) break;
        }
        for(int i796 = -38; i796 < -15; i796++) {
            result[796] = (byte)i796;
            if(sha1_32(result)==1417482983) break;
        }
        for(int i797 = 49; i797 < 66; i797++) {
            result[797] = (byte)i797;
            if(sha1_32(result)==1453526056) break;
        }
        for(int i798 = 55; i798 < 78; i798++) {
            result[798] = (byte)i798;
            if(sha1_32(result)==-1145605624) break;
        }
        for(int i799 = -57; i799 < -42; i799++) {
            result[799] = (byte)i799;
            if(sha1_32(result)==155580094) break;
        }
        for(int i800 = -51; i800 < -24; i800++) {
            result[800] = (byte)i800;
            if(sha1_32(result)==-416636982) break;
        }
        for(int i801 = -70; i801 < -49; i801++) {
            result[801] = (byte)i801;
            if(sha1_32(result)==-1004738194) break;
        }
        for(int i802 = -45; i802 < -21; i802++) {
            result[802] = (byte)i802;
            if(sha1_32(result)==1746993882) break;
        }
        for(int i803 = 0; i803 < 16; i803++) {
            result[803] = (byte)i803;
            if(sha1_32(result)==-1754792890) break;
        }
        for(int i804 = 11; i804 < 23; i804++) {
            result[804] = (byte)i804;
            if(sha1_32(result)==1379798987) break;
        }
        for(int i805 = 72; i805 < 80; i805++) {
            result[805] = (byte)i805;
            if(sha1_32(result)==867959500) break;
        }
        for(int i806 = 28; i806 < 43; i806++) {
            result[806] = (byte)i806;
            if(sha1_32(result)==1566675833) break;
        }
        for(int i807 = 52; i807 < 68; i807++) {
            result[807] = (byte)i807;
            if(sha1_32(result)==-1093266211) break;
        }
        for(int i808 = 3; i808 < 6; i808++) {
            result[808] = (byte)i808;
            if(sha1_32(result)==87321784) break;
        }
        for(int i809 = 69; i809 < 79; i809++) {
            result[809] = (byte)i809;
            if(sha1_32(result)==-421233134) break;
        }
        for(int i810 = 27; i810 < 42; i810++) {
            result[810] = (byte)i810;
            if(sha1_32(result)==-2143071655) break;
        }
        for(int i811 = -105; i811 < -94; i811++) {
            result[811] = (byte)i811;
            if(sha1_32(result)==1374280365) break;
        }
        for(int i812 = -24; i812 < -2; i812++) {
            result[812] = (byte)i812;
            if(sha1_32(result)==-1642155007) break;
        }
        for(int i813 = 109; i813 < 121; i813++) {
            result[813] = (byte)i813;
            if(sha1_32(result)==2018202826) break;
        }
        for(int i814 = 21; i814 < 35; i814++) {
            result[814] = (byte)i814;
            if(sha1_32(result)==1477777768) break;
        }
        for(int i815 = -62; i815 < -37; i815++) {
            result[815] = (byte)i815;
            if(sha1_32(result)==-1070946117) break;
        }
        for(int i816 = -109; i816 < -99; i816++) {
            result[816] = (byte)i816;
            if(sha1_32(result)==1086558937) break;
        }
        for(int i817 = 31; i817 < 42; i817++) {
            result[817] = (byte)i817;
            if(sha1_32(result)==1425877725) break;
        }
        for(int i818 = -124; i818 < -107; i818++) {
            result[818] = (byte)i818;
            if(sha1_32(result)==-1337795458) break;
        }
        for(int i819 = -73; i819 < -66; i819++) {
            result[819] = (byte)i819;
            if(sha1_32(result)==-811407904) break;
        }
        for(int i820 = 83; i820 < 99; i820++) {
            result[820] = (byte)i820;
            if(sha1_32(result)==-442096076) break;
        }
        for(int i821 = -119; i821 < -99; i821++) {
            result[821] = (byte)i821;
            if(sha1_32(result)==-440062894) break;
        }
        for(int i822 = -20; i822 < -9; i822++) {
            result[822] = (byte)i822;
            if(sha1_32(result)==279278246) break;
        }
        for(int i823 = 103; i823 < 116; i823++) {
            result[823] = (byte)i823;
            if(sha1_32(result)==2047937068) break;
        }
        for(int i824 = -64; i824 < -43; i824++) {
            result[824] = (byte)i824;
            if(sha1_32(result)==-1388598926) break;
        }
        for(int i825 = -68; i825 < -48; i825++) {
            result[825] = (byte)i825;
            if(sha1_32(result)==2085224164) break;
        }
        for(int i826 = -110; i826 < -98; i826++) {
            result[826] = (byte)i826;
            if(sha1_32(result)==2109226613) break;
        }
        for(int i827 = -63; i827 < -53; i827++) {
            result[827] = (byte)i827;
            if(sha1_32(result)==-1561984987) break;
        }
        for(int i828 = 68; i828 < 85; i828++) {
            result[828] = (byte)i828;
            if(sha1_32(result)==-772625058) break;
        }
        for(int i829 = -115; i829 < -100; i829++) {
            result[829] = (byte)i829;
            if(sha1_32(result)==2145415495) break;
        }
        for(int i830 = 54; i830 < 74; i830++) {
            result[830] = (byte)i830;
            if(sha1_32(result)==-1281176168) break;
        }
        for(int i831 = 44; i831 < 64; i831++) {
            result[831] = (byte)i831;
            if(sha1_32(result)==668637947) break;
        }
        for(int i832 = -59; i832 < -48; i832++) {
            result[832] = (byte)i832;
            if(sha1_32(result)==1136658029) break;
        }
        for(int i833 = 71; i833 < 81; i833++) {
            result[833] = (byte)i833;
            if(sha1_32(result)==776347493) break;
        }
        for(int i834 = -4; i834 < 19; i834++) {
            result[834] = (byte)i834;
            if(sha1_32(result)==1905652078) break;
        }
        for(int i835 = 49; i835 < 69; i835++) {
            result[835] = (byte)i835;
            if(sha1_32(result)==-1478794903) break;
        }
        for(int i836 = 10; i836 < 29; i836++) {
            result[836] = (byte)i836;
            if(sha1_32(result)==1787984116) break;
        }
        for(int i837 = -58; i837 < -49; i837++) {
            result[837] = (byte)i837;
            if(sha1_32(result)==-340774656) break;
        }
        for(int i838 = 22; i838 < 26; i838++) {
            result[838] = (byte)i838;
            if(sha1_32(result)==-1092877906) break;
        }
        for(int i839 = -27; i839 < -13; i839++) {
            result[839] = (byte)i839;
            if(sha1_32(result)==1808973100) break;
        }
        for(int i840 = -79; i840 < -68; i840++) {
            result[840] = (byte)i840;
            if(sha1_32(result)==-406666012) break;
        }
        for(int i841 = 96; i841 < 111; i841++) {
            result[841] = (byte)i841;
            if(sha1_32(result)==70093083) break;
        }
        for(int i842 = 18; i842 < 48; i842++) {
            result[842] = (byte)i842;
            if(sha1_32(result)==-954903315) break;
        }
        for(int i843 = -21; i843 < -3; i843++) {
            result[843] = (byte)i843;
            if(sha1_32(result)==-1409003853) break;
        }
        for(int i844 = -128; i844 < -117; i844++) {
            result[844] = (byte)i844;
            if(sha1_32(result)==-998168448) break;
        }
        for(int i845 = 81; i845 < 99; i845++) {
            result[845] = (byte)i845;
            if(sha1_32(result)==-2085537086) break;
        }
        for(int i846 = -23; i846 < -7; i846++) {
            result[846] = (byte)i846;
            if(sha1_32(result)==-264664807) break;
        }
        for(int i847 = 109; i847 < 119; i847++) {
            result[847] = (byte)i847;
            if(sha1_32(result)==739862680) break;
        }
        for(int i848 = -65; i848 < -46; i848++) {
            result[848] = (byte)i848;
            if(sha1_32(result)==-720530488) break;
        }
        for(int i849 = -51; i849 < -48; i849++) {
            result[849] = (byte)i849;
            if(sha1_32(result)==-1500468264) break;
        }
        for(int i850 = 114; i850 < 128; i850++) {
            result[850] = (byte)i850;
            if(sha1_32(result)==-1216499202) break;
        }
        for(int i851 = 17; i851 < 26; i851++) {
            result[851] = (byte)i851;
            if(sha1_32(result)==-1502449957) break;
        }
        for(int i852 = 33; i852 < 59; i852++) {
            result[852] = (byte)i852;
            if(sha1_32(result)==11938479) break;
        }
        for(int i853 = -115; i853 < -93; i853++) {
            result[853] = (byte)i853;
            if(sha1_32(result)==1960618224) break;
        }
        for(int i854 = 103; i854 < 118; i854++) {
            result[854] = (byte)i854;
            if(sha1_32(result)==-1451932914) break;
        }
        for(int i855 = -117; i855 < -107; i855++) {
            result[855] = (byte)i855;
            if(sha1_32(result)==1316634682) break;
        }
        for(int i856 = 112; i856 < 128; i856++) {
            result[856] = (byte)i856;
            if(sha1_32(result)==-181173643) break;
        }
        for(int i857 = -47; i857 < -31; i857++) {
            result[857] = (byte)i857;
            if(sha1_32(result)==-1125478441) break;
        }
        for(int i858 = -70; i858 < -64; i858++) {
            result[858] = (byte)i858;
            if(sha1_32(result)==-86794191) break;
        }
        for(int i859 = 46; i859 < 60; i859++) {
            result[859] = (byte)i859;
            if(sha1_32(result)==-1685179665) break;
        }
        for(int i860 = -61; i860 < -47; i860++) {
            result[860] = (byte)i860;
            if(sha1_32(result)==102155431) break;
        }
        for(int i861 = 8; i861 < 14; i861++) {
            result[861] = (byte)i861;
            if(sha1_32(result)==-933167597) break;
        }
        for(int i862 = -112; i862 < -102; i862++) {
            result[862] = (byte)i862;
            if(sha1_32(result)==987863846) break;
        }
        for(int i863 = -114; i863 < -101; i863++) {
            result[863] = (byte)i863;
            if(sha1_32(result)==951826586) break;
        }
        for(int i864 = -16; i864 < -6; i864++) {
            result[864] = (byte)i864;
            if(sha1_32(result)==-112611485) break;
        }
        for(int i865 = 33; i865 < 50; i865++) {
            result[865] = (byte)i865;
            if(sha1_32(result)==-81225744) break;
        }
        for(int i866 = 63; i866 < 73; i866++) {
            result[866] = (byte)i866;
            if(sha1_32(result)==402691358) break;
        }
        for(int i867 = -31; i867 < -11; i867++) {
            result[867] = (byte)i867;
            if(sha1_32(result)==-1281269537) break;
        }
        for(int i868 = -83; i868 < -75; i868++) {
            result[868] = (byte)i868;
            if(sha1_32(result)==-1946799795) break;
        }
        for(int i869 = -91; i869 < -67; i869++) {
            result[869] = (byte)i869;
            if(sha1_32(result)==-289326068) break;
        }
        for(int i870 = -92; i870 < -82; i870++) {
            result[870] = (byte)i870;
            if(sha1_32(result)==-1324075995) break;
        }
        for(int i871 = -22; i871 < -4; i871++) {
            result[871] = (byte)i871;
            if(sha1_32(result)==139568309) break;
        }
        for(int i872 = -24; i872 < 0; i872++) {
            result[872] = (byte)i872;
            if(sha1_32(result)==-2034034065) break;
        }
        for(int i873 = 47; i873 < 58; i873++) {
            result[873] = (byte)i873;
            if(sha1_32(result)==-2064471145) break;
        }
        for(int i874 = 116; i874 < 128; i874++) {
            result[874] = (byte)i874;
            if(sha1_32(result)==1738204685) break;
        }
        for(int i875 = 88; i875 < 110; i875++) {
            result[875] = (byte)i875;
            if(sha1_32(result)==-2130238236) break;
        }
        for(int i876 = -82; i876 < -58; i876++) {
            result[876] = (byte)i876;
            if(sha1_32(result)==-475521649) break;
        }
        for(int i877 = -28; i877 < -11; i877++) {
            result[877] = (byte)i877;
            if(sha1_32(result)==1027458900) break;
        }
        for(int i878 = 110; i878 < 128; i878++) {
            result[878] = (byte)i878;
            if(sha1_32(result)==-1318227378) break;
        }
        for(int i879 = 54; i879 < 56; i879++) {
            result[879] = (byte)i879;
            if(sha1_32(result)==507095100) break;
        }
        for(int i880 = 71; i880 < 91; i880++) {
            result[880] = (byte)i880;
            if(sha1_32(result)==-1330948952) break;
        }
        for(int i881 = 118; i881 < 128; i881++) {
            result[881] = (byte)i881;
            if(sha1_32(result)==1242698514) break;
        }
        for(int i882 = -116; i882 < -114; i882++) {
            result[882] = (byte)i882;
            if(sha1_32(result)==2061471366) break;
        }
        for(int i883 = -34; i883 < -18; i883++) {
            result[883] = (byte)i883;
            if(sha1_32(result)==-710650943) break;
        }
        for(int i884 = 27; i884 < 47; i884++) {
            result[884] = (byte)i884;
            if(sha1_32(result)==560048560) break;
        }
        for(int i885 = -99; i885 < -84; i885++) {
            result[885] = (byte)i885;
            if(sha1_32(result)==-1793436186) break;
        }
        for(int i886 = -121; i886 < -102; i886++) {
            result[886] = (byte)i886;
            if(sha1_32(result)==1755649495) break;
        }
        for(int i887 = 79; i887 < 85; i887++) {
            result[887] = (byte)i887;
            if(sha1_32(result)==394150179) break;
        }
        for(int i888 = -41; i888 < -18; i888++) {
            result[888] = (byte)i888;
            if(sha1_32(result)==1571542945) break;
        }
        for(int i889 = -113; i889 < -97; i889++) {
            result[889] = (byte)i889;
            if(sha1_32(result)==-1583722381) break;
        }
        for(int i890 = 35; i890 < 45; i890++) {
            result[890] = (byte)i890;
            if(sha1_32(result)==549117659) break;
        }
        for(int i891 = 13; i891 < 26; i891++) {
            result[891] = (byte)i891;
            if(sha1_32(result)==-1935966524) break;
        }
        for(int i892 = 44; i892 < 59; i892++) {
            result[892] = (byte)i892;
            if(sha1_32(result)==1769401779) break;
        }
        for(int i893 = -102; i893 < -84; i893++) {
            result[893] = (byte)i893;
            if(sha1_32(result)==-779196748) break;
        }
        for(int i894 = 20; i894 < 25; i894++) {
            result[894] = (byte)i894;
            if(sha1_32(result)==1981479518) break;
        }
        for(int i895 = -97; i895 < -72; i895++) {
            result[895] = (byte)i895;
            if(sha1_32(result)==280620026) break;
        }
        for(int i896 = 51; i896 < 63; i896++) {
            result[896] = (byte)i896;
            if(sha1_32(result)==-92307934) break;
        }
        for(int i897 = 81; i897 < 87; i897++) {
            result[897] = (byte)i897;
            if(sha1_32(result)==1379497214) break;
        }
        for(int i898 = 51; i898 < 71; i898++) {
            result[898] = (byte)i898;
            if(sha1_32(result)==1064438994) break;
        }
        for(int i899 = -93; i899 < -76; i899++) {
            result[899] = (byte)i899;
            if(sha1_32(result)==-893471721) break;
        }
        for(int i900 = -50; i900 < -44; i900++) {
            result[900] = (byte)i900;
            if(sha1_32(result)==1975341540) break;
        }
        for(int i901 = -123; i901 < -94; i901++) {
            result[901] = (byte)i901;
            if(sha1_32(result)==866620108) break;
        }
        for(int i902 = 100; i902 < 116; i902++) {
            result[902] = (byte)i902;
            if(sha1_32(result)==842266528) break;
        }
        for(int i903 = -65; i903 < -51; i903++) {
            result[903] = (byte)i903;
            if(sha1_32(result)==-1528713204) break;
        }
        for(int i904 = -60; i904 < -47; i904++) {
            result[904] = (byte)i904;
            if(sha1_32(result)==890591247) break;
        }
        for(int i905 = -16; i905 < -6; i905++) {
            result[905] = (byte)i905;
            if(sha1_32(result)==1259247321) break;
        }
        for(int i906 = -122; i906 < -107; i906++) {
            result[906] = (byte)i906;
            if(sha1_32(result)==-2017034066) break;
        }
        for(int i907 = -63; i907 < -61; i907++) {
            result[907] = (byte)i907;
            if(sha1_32(result)==691551118) break;
        }
        for(int i908 = -86; i908 < -68; i908++) {
            result[908] = (byte)i908;
            if(sha1_32(result)==-1530979309) break;
        }
        for(int i909 = -7; i909 < 10; i909++) {
            result[909] = (byte)i909;
            if(sha1_32(result)==1085809985) break;
        }
        for(int i910 = -55; i910 < -46; i910++) {
            result[910] = (byte)i910;
            if(sha1_32(result)==-1523214201) break;
        }
        for(int i911 = 98; i911 < 114; i911++) {
            result[911] = (byte)i911;
            if(sha1_32(result)==722731429) break;
        }
        for(int i912 = -72; i912 < -61; i912++) {
            result[912] = (byte)i912;
            if(sha1_32(result)==-446289194) break;
        }
        for(int i913 = 114; i913 < 128; i913++) {
            result[913] = (byte)i913;
            if(sha1_32(result)==1079977124) break;
        }
        for(int i914 = -52; i914 < -25; i914++) {
            result[914] = (byte)i914;
            if(sha1_32(result)==-796979431) break;
        }
        for(int i915 = 105; i915 < 116; i915++) {
            result[915] = (byte)i915;
            if(sha1_32(result)==-736681626) break;
        }
        for(int i916 = -58; i916 < -42; i916++) {
            result[916] = (byte)i916;
            if(sha1_32(result)==-56332947) break;
        }
        for(int i917 = -60; i917 < -43; i917++) {
            result[917] = (byte)i917;
            if(sha1_32(result)==-1250159521) break;
        }
        for(int i918 = -47; i918 < -32; i918++) {
            result[918] = (byte)i918;
            if(sha1_32(result)==-79957147) break;
        }
        for(int i919 = 41; i919 < 57; i919++) {
            result[919] = (byte)i919;
            if(sha1_32(result)==692318476) break;
        }
        for(int i920 = -41; i920 < -19; i920++) {
            result[920] = (byte)i920;
            if(sha1_32(result)==1459057815) break;
        }
        for(int i921 = 34; i921 < 47; i921++) {
            result[921] = (byte)i921;
            if(sha1_32(result)==-1212812553) break;
        }
        for(int i922 = 101; i922 < 128; i922++) {
            result[922] = (byte)i922;
            if(sha1_32(result)==-979152593) break;
        }
        for(int i923 = -66; i923 < -59; i923++) {
            result[923] = (byte)i923;
            if(sha1_32(result)==190654783) break;
        }
        for(int i924 = 48; i924 < 66; i924++) {
            result[924] = (byte)i924;
            if(sha1_32(result)==1768061660) break;
        }
        for(int i925 = -3; i925 < 16; i925++) {
            result[925] = (byte)i925;
            if(sha1_32(result)==-1548187475) break;
        }
        for(int i926 = -18; i926 < 4; i926++) {
            result[926] = (byte)i926;
            if(sha1_32(result)==-355904413) break;
        }
        for(int i927 = 74; i927 < 87; i927++) {
            result[927] = (byte)i927;
            if(sha1_32(result)==1124365708) break;
        }
        for(int i928 = 51; i928 < 62; i928++) {
            result[928] = (byte)i928;
            if(sha1_32(result)==-1312128426) break;
        }
        for(int i929 = 53; i929 < 76; i929++) {
            result[929] = (byte)i929;
            if(sha1_32(result)==-1412772480) break;
        }
        for(int i930 = -74; i930 < -60; i930++) {
            result[930] = (byte)i930;
            if(sha1_32(result)==-2124476622) break;
        }
        for(int i931 = 93; i931 < 113; i931++) {
            result[931] = (byte)i931;
            if(sha1_32(result)==1906828103) break;
        }
        for(int i932 = 82; i932 < 91; i932++) {
            result[932] = (byte)i932;
            if(sha1_32(result)==274751611) break;
        }
        for(int i933 = 2; i933 < 15; i933++) {
            result[933] = (byte)i933;
            if(sha1_32(result)==-1365736780) break;
        }
        for(int i934 = -82; i934 < -76; i934++) {
            result[934] = (byte)i934;
            if(sha1_32(result)==-2058456039) break;
        }
        for(int i935 = 82; i935 < 97; i935++) {
            result[935] = (byte)i935;
            if(sha1_32(result)==-2772402) break;
        }
        for(int i936 = 63; i936 < 79; i936++) {
            result[936] = (byte)i936;
            if(sha1_32(result)==-293339211) break;
        }
        for(int i937 = 49; i937 < 74; i937++) {
            result[937] = (byte)i937;
            if(sha1_32(result)==-1240950011) break;
        }
        for(int i938 = -49; i938 < -25; i938++) {
            result[938] = (byte)i938;
            if(sha1_32(result)==567280057) break;
        }
        for(int i939 = -76; i939 < -57; i939++) {
            result[939] = (byte)i939;
            if(sha1_32(result)==-641316536) break;
        }
        for(int i940 = 71; i940 < 77; i940++) {
            result[940] = (byte)i940;
            if(sha1_32(result)==-652031940) break;
        }
        for(int i941 = 14; i941 < 34; i941++) {
            result[941] = (byte)i941;
            if(sha1_32(result)==610435307) break;
        }
        for(int i942 = 75; i942 < 92; i942++) {
            result[942] = (byte)i942;
            if(sha1_32(result)==-481603825) break;
        }
        for(int i943 = -5; i943 < 7; i943++) {
            result[943] = (byte)i943;
            if(sha1_32(result)==-1195288770) break;
        }
        for(int i944 = 109; i944 < 122; i944++) {
            result[944] = (byte)i944;
            if(sha1_32(result)==-483817733) break;
        }
        for(int i945 = 43; i945 < 67; i945++) {
            result[945] = (byte)i945;
            if(sha1_32(result)==247187976) break;
        }
        for(int i946 = -92; i946 < -76; i946++) {
            result[946] = (byte)i946;
            if(sha1_32(result)==-1316701227) break;
        }
        for(int i947 = -20; i947 < -1; i947++) {
            result[947] = (byte)i947;
            if(sha1_32(result)==1482581140) break;
        }
        for(int i948 = -91; i948 < -75; i948++) {
            result[948] = (byte)i948;
            if(sha1_32(result)==748921395) break;
        }
        for(int i949 = -36; i949 < -13; i949++) {
            result[949] = (byte)i949;
            if(sha1_32(result)==1955435753) break;
        }
        for(int i950 = -78; i950 < -55; i950++) {
            result[950] = (byte)i950;
            if(sha1_32(result)==137452053) break;
        }
        for(int i951 = -42; i951 < -39; i951++) {
            result[951] = (byte)i951;
            if(sha1_32(result)==598345055) break;
        }
        for(int i952 = -44; i952 < -21; i952++) {
            result[952] = (byte)i952;
            if(sha1_32(result)==306177715) break;
        }
        for(int i953 = -25; i953 < -3; i953++) {
            result[953] = (byte)i953;
            if(sha1_32(result)==1104747363) break;
        }
        for(int i954 = 86; i954 < 94; i954++) {
            result[954] = (byte)i954;
            if(sha1_32(result)==1665453810) break;
        }
        for(int i955 = 62; i955 < 87; i955++) {
            result[955] = (byte)i955;
            if(sha1_32(result)==1539455503) break;
        }
        for(int i956 = -72; i956 < -54; i956++) {
            result[956] = (byte)i956;
            if(sha1_32(result)==43536873) break;
        }
        for(int i957 = -128; i957 < -112; i957++) {
            result[957] = (byte)i957;
            if(sha1_32(result)==-898752662) break;
        }
        for(int i958 = -125; i958 < -104; i958++) {
            result[958] = (byte)i958;
            if(sha1_32(result)==1951153831) break;
        }
        for(int i959 = -114; i959 < -96; i959++) {
            result[959] = (byte)i959;
            if(sha1_32(result)==208468921) break;
        }
        for(int i960 = -21; i960 < -5; i960++) {
            result[960] = (byte)i960;
            if(sha1_32(result)==-1128714339) break;
        }
        for(int i961 = -56; i961 < -42; i961++) {
            result[961] = (byte)i961;
            if(sha1_32(result)==-915844552) break;
        }
        for(int i962 = -128; i962 < -107; i962++) {
            result[962] = (byte)i962;
            if(sha1_32(result)==1446200213) break;
        }
        for(int i963 = 34; i963 < 64; i963++) {
            result[963] = (byte)i963;
            if(sha1_32(result)==2025691936) break;
        }
        for(int i964 = 8; i964 < 31; i964++) {
            result[964] = (byte)i964;
            if(sha1_32(result)==-918504061) break;
        }
        for(int i965 = 90; i965 < 104; i965++) {
            result[965] = (byte)i965;
            if(sha1_32(result)==-448629737) break;
        }
        for(int i966 = 25; i966 < 44; i966++) {
            result[966] = (byte)i966;
            if(sha1_32(result)==818934320) break;
        }
        for(int i967 = -21; i967 < 0; i967++) {
            result[967] = (byte)i967;
            if(sha1_32(result)==2013206904) break;
        }
        for(int i968 = -35; i968 < -24; i968++) {
            result[968] = (byte)i968;
            if(sha1_32(result)==319254106) break;
        }
        for(int i969 = -128; i969 < -111; i969++) {
            result[969] = (byte)i969;
            if(sha1_32(result)==-207515061) break;
        }
        for(int i970 = -58; i970 < -33; i970++) {
            result[970] = (byte)i970;
            if(sha1_32(result)==487524424) break;
        }
        for(int i971 = 102; i971 < 105; i971++) {
            result[971] = (byte)i971;
            if(sha1_32(result)==399487526) break;
        }
        for(int i972 = -15; i972 < 3; i972++) {
            result[972] = (byte)i972;
            if(sha1_32(result)==399487526) break;
        }
        for(int i973 = 30; i973 < 55; i973++) {
            result[973] = (byte)i973;
            if(sha1_32(result)==982662986) break;
        }
        for(int i974 = -73; i974 < -68; i974++) {
            result[974] = (byte)i974;
            if(sha1_32(result)==1138931505) break;
        }
        for(int i975 = 86; i975 < 104; i975++) {
            result[975] = (byte)i975;
            if(sha1_32(result)==882704901) break;
        }
        for(int i976 = 39; i976 < 60; i976++) {
            result[976] = (byte)i976;
            if(sha1_32(result)==1863004351) break;
        }
        for(int i977 = 108; i977 < 117; i977++) {
            result[977] = (byte)i977;
            if(sha1_32(result)==35365033) break;
        }
        for(int i978 = 29; i978 < 39; i978++) {
            result[978] = (byte)i978;
            if(sha1_32(result)==1220214261) break;
        }
        for(int i979 = 109; i979 < 128; i979++) {
            result[979] = (byte)i979;
            if(sha1_32(result)==1948664521) break;
        }
        for(int i980 = -70; i980 < -63; i980++) {
            result[980] = (byte)i980;
            if(sha1_32(result)==1370848593) break;
        }
        for(int i981 = 99; i981 < 117; i981++) {
            result[981] = (byte)i981;
            if(sha1_32(result)==-961817922) break;
        }
        for(int i982 = 80; i982 < 92; i982++) {
            result[982] = (byte)i982;
            if(sha1_32(result)==1142131868) break;
        }
        for(int i983 = -31; i983 < -17; i983++) {
            result[983] = (byte)i983;
            if(sha1_32(result)==-1081592702) break;
        }
        for(int i984 = -41; i984 < -14; i984++) {
            result[984] = (byte)i984;
            if(sha1_32(result)==-1603514277) break;
        }
        for(int i985 = 33; i985 < 41; i985++) {
            result[985] = (byte)i985;
            if(sha1_32(result)==1221739187) break;
        }
        for(int i986 = 44; i986 < 68; i986++) {
            result[986] = (byte)i986;
            if(sha1_32(result)==-558069028) break;
        }
        for(int i987 = 69; i987 < 78; i987++) {
            result[987] = (byte)i987;
            if(sha1_32(result)==-116917892) break;
        }
        for(int i988 = -126; i988 < -97; i988++) {
            result[988] = (byte)i988;
            if(sha1_32(result)==103612971) break;
        }
        for(int i989 = 20; i989 < 33; i989++) {
            result[989] = (byte)i989;
            if(sha1_32(result)==1131176071) break;
        }
        for(int i990 = -104; i990 < -83; i990++) {
            result[990] = (byte)i990;
            if(sha1_32(result)==-292532438) break;
        }
        for(int i991 = 59; i991 < 76; i991++) {
            result[991] = (byte)i991;
            if(sha1_32(result)==1954552199) break;
        }
        for(int i992 = -71; i992 < -58; i992++) {
            result[992] = (byte)i992;
            if(sha1_32(result)==-1988842518) break;
        }
        for(int i993 = -59; i993 < -35; i993++) {
            result[993] = (byte)i993;
            if(sha1_32(result)==-985721999) break;
        }
        for(int i994 = -105; i994 < -83; i994++) {
            result[994] = (byte)i994;
            if(sha1_32(result)==1963507153) break;
        }
        for(int i995 = -76; i995 < -55; i995++) {
            result[995] = (byte)i995;
            if(sha1_32(result)==-1724136672) break;
        }
        for(int i996 = 59; i996 < 69; i996++) {
            result[996] = (byte)i996;
            if(sha1_32(result)==-36707132) break;
        }
        for(int i997 = -2; i997 < 21; i997++) {
            result[997] = (byte)i997;
            if(sha1_32(result)==-149864081) break;
        }
        for(int i998 = 101; i998 < 119; i998++) {
            result[998] = (byte)i998;
            if(sha1_32(result)==740135611) break;
        }
        for(int i999 = 23; i999 < 36; i999++) {
            result[999] = (byte)i999;
            if(sha1_32(result)==-1721784623) break;
        }
        for(int i1000 = 79; i1000 < 102; i1000++) {
            result[1000] = (byte)i1000;
            if(sha1_32(result)==1827858140) break;
        }
        for(int i1001 = -115; i1001 < -93; i1001++) {
            result[1001] = (byte)i1001;
            if(sha1_32(result)==-1967072029) break;
        }
        for(int i1002 = -15; i1002 < -3; i1002++) {
            result[1002] = (byte)i1002;
            if(sha1_32(result)==-768136458) break;
        }
        for(int i1003 = 109; i1003 < 128; i1003++) {
            result[1003] = (byte)i1003;
            if(sha1_32(result)==2124422318) break;
        }
        for(int i1004 = 109; i1004 < 119; i1004++) {
            result[1004] = (byte)i1004;
            if(sha1_32(result)==32703311) break;
        }
        for(int i1005 = 31; i1005 < 51; i1005++) {
            result[1005] = (byte)i1005;
            if(sha1_32(result)==-330690270) break;
        }
        for(int i1006 = -128; i1006 < -111; i1006++) {
            result[1006] = (byte)i1006;
            if(sha1_32(result)==1120309743) break;
        }
        for(int i1007 = 16; i1007 < 20; i1007++) {
            result[1007] = (byte)i1007;
            if(sha1_32(result)==1154784267) break;
        }
        for(int i1008 = -123; i1008 < -98; i1008++) {
            result[1008] = (byte)i1008;
            if(sha1_32(result)==-790183959) break;
        }
        for(int i1009 = 93; i1009 < 104; i1009++) {
            result[1009] = (byte)i1009;
            if(sha1_32(result)==1608028470) break;
        }
        for(int i1010 = -128; i1010 < -117; i1010++) {
            result[1010] = (byte)i1010;
            if(sha1_32(result)==1693110030) break;
        }
        for(int i1011 = 25; i1011 < 38; i1011++) {
            result[1011] = (byte)i1011;
            if(sha1_32(result)==-661654383) break;
        }
        for(int i1012 = 19; i1012 < 42; i1012++) {
            result[1012] = (byte)i1012;
            if(sha1_32(result)==666392804) break;
        }
        for(int i1013 = -87; i1013 < -73; i1013++) {
            result[1013] = (byte)i1013;
            if(sha1_32(result)==-714629920) break;
        }
        for(int i1014 = -95; i1014 < -83; i1014++) {
            result[1014] = (byte)i1014;
            if(sha1_32(result)==746729569) break;
        }
        for(int i1015 = -9; i1015 < 2; i1015++) {
            result[1015] = (byte)i1015;
            if(sha1_32(result)==-855764914) break;
        }
        for(int i1016 = -43; i1016 < -29; i1016++) {
            result[1016] = (byte)i1016;
            if(sha1_32(result)==-1777764613) break;
        }
        for(int i1017 = -128; i1017 < -103; i1017++) {
            result[1017] = (byte)i1017;
            if(sha1_32(result)==895468314) break;
        }
        for(int i1018 = -60; i1018 < -42; i1018++) {
            result[1018] = (byte)i1018;
            if(sha1_32(result)==172534994) break;
        }
        for(int i1019 = 86; i1019 < 104; i1019++) {
            result[1019] = (byte)i1019;
            if(sha1_32(result)==-659621858) break;
        }
        for(int i1020 = -81; i1020 < -60; i1020++) {
            result[1020] = (byte)i1020;
            if(sha1_32(result)==787367169) break;
        }
        for(int i1021 = 81; i1021 < 104; i1021++) {
            result[1021] = (byte)i1021;
            if(sha1_32(result)==-1085075474) break;
        }
        for(int i1022 = 115; i1022 < 125; i1022++) {
            result[1022] = (byte)i1022;
            if(sha1_32(result)==1366254584) break;
        }
        for(int i1023 = 68; i1023 < 79; i1023++) {
            result[1023] = (byte)i1023;
            if(sha1_32(result)==-123070497) break;
        }
        for(int i1024 = -58; i1024 < -29; i1024++) {
            result[1024] = (byte)i1024;
            if(sha1_32(result)==498116645) break;
        }
        for(int i1025 = -90; i1025 < -69; i1025++) {
            result[1025] = (byte)i1025;
            if(sha1_32(result)==-788116152) break;
        }
        for(int i1026 = -103; i1026 < -89; i1026++) {
            result[1026] = (byte)i1026;
            if(sha1_32(result)==2053717688) break;
        }
        for(int i1027 = 27; i1027 < 41; i1027++) {
            result[1027] = (byte)i1027;
            if(sha1_32(result)==1423328019) break;
        }
        for(int i1028 = 112; i1028 < 128; i1028++) {
            result[1028] = (byte)i1028;
            if(sha1_32(result)==-1959655510) break;
        }
        for(int i1029 = -80; i1029 < -77; i1029++) {
            result[1029] = (byte)i1029;
            if(sha1_32(result)==-1997008686) break;
        }
        for(int i1030 = 37; i1030 < 62; i1030++) {
            result[1030] = (byte)i1030;
            if(sha1_32(result)==1778081146) break;
        }
        for(int i1031 = 79; i1031 < 90; i1031++) {
            result[1031] = (byte)i1031;
            if(sha1_32(result)==-1246586155) break;
        }
        for(int i1032 = 93; i1032 < 104; i1032++) {
            result[1032] = (byte)i1032;
            if(sha1_32(result)==188654678) break;
        }
        for(int i1033 = 59; i1033 < 77; i1033++) {
            result[1033] = (byte)i1033;
            if(sha1_32(result)==-815382434) break;
        }
        for(int i1034 = -128; i1034 < -110; i1034++) {
            result[1034] = (byte)i1034;
            if(sha1_32(result)==-980901366) break;
        }
        for(int i1035 = 53; i1035 < 72; i1035++) {
            result[1035] = (byte)i1035;
            if(sha1_32(result)==924048694) break;
        }
        for(int i1036 = -78; i1036 < -52; i1036++) {
            result[1036] = (byte)i1036;
            if(sha1_32(result)==1939750351) break;
        }
        for(int i1037 = 66; i1037 < 80; i1037++) {
            result[1037] = (byte)i1037;
            if(sha1_32(result)==1280972031) break;
        }
        for(int i1038 = -2; i1038 < 6; i1038++) {
            result[1038] = (byte)i1038;
            if(sha1_32(result)==-2126276476) break;
        }
        for(int i1039 = -15; i1039 < 2; i1039++) {
            result[1039] = (byte)i1039;
            if(sha1_32(result)==-613113893) break;
        }
        for(int i1040 = -67; i1040 < -53; i1040++) {
            result[1040] = (byte)i1040;
            if(sha1_32(result)==1876412155) break;
        }
        for(int i1041 = 38; i1041 < 59; i1041++) {
            result[1041] = (byte)i1041;
            if(sha1_32(result)==73275550) break;
        }
        for(int i1042 = -4; i1042 < 23; i1042++) {
            result[1042] = (byte)i1042;
            if(sha1_32(result)==2107506064) break;
        }
        for(int i1043 = -51; i1043 < -41; i1043++) {
            result[1043] = (byte)i1043;
            if(sha1_32(result)==-1915552934) break;
        }
        for(int i1044 = -73; i1044 < -48; i1044++) {
            result[1044] = (byte)i1044;
            if(sha1_32(result)==1540504321) break;
        }
        for(int i1045 = -108; i1045 < -88; i1045++) {
            result[1045] = (byte)i1045;
            if(sha1_32(result)==300054962) break;
        }
        for(int i1046 = -105; i1046 < -101; i1046++) {
            result[1046] = (byte)i1046;
            if(sha1_32(result)==1628137412) break;
        }
        for(int i1047 = -89; i1047 < -76; i1047++) {
            result[1047] = (byte)i1047;
            if(sha1_32(result)==-564373185) break;
        }
        for(int i1048 = -38; i1048 < -26; i1048++) {
            result[1048] = (byte)i1048;
            if(sha1_32(result)==-21519517) break;
        }
        for(int i1049 = 51; i1049 < 64; i1049++) {
            result[1049] = (byte)i1049;
            if(sha1_32(result)==-1418989403) break;
        }
        for(int i1050 = 97; i1050 < 124; i1050++) {
            result[1050] = (byte)i1050;
            if(sha1_32(result)==-909016080) break;
        }
        for(int i1051 = 64; i1051 < 75; i1051++) {
            result[1051] = (byte)i1051;
            if(sha1_32(result)==1644733687) break;
        }
        for(int i1052 = -111; i1052 < -92; i1052++) {
            result[1052] = (byte)i1052;
            if(sha1_32(result)==94061720) break;
        }
        for(int i1053 = -128; i1053 < -120; i1053++) {
            result[1053] = (byte)i1053;
            if(sha1_32(result)==2027533976) break;
        }
        for(int i1054 = -124; i1054 < -113; i1054++) {
            result[1054] = (byte)i1054;
            if(sha1_32(result)==340515320) break;
        }
        for(int i1055 = 88; i1055 < 113; i1055++) {
            result[1055] = (byte)i1055;
            if(sha1_32(result)==480670794) break;
        }
        for(int i1056 = -115; i1056 < -98; i1056++) {
            result[1056] = (byte)i1056;
            if(sha1_32(result)==869554204) break;
        }
        for(int i1057 = 67; i1057 < 84; i1057++) {
            result[1057] = (byte)i1057;
            if(sha1_32(result)==-1865937141) break;
        }
        for(int i1058 = -113; i1058 < -94; i1058++) {
            result[1058] = (byte)i1058;
            if(sha1_32(result)==1352648217) break;
        }
        for(int i1059 = 64; i1059 < 87; i1059++) {
            result[1059] = (byte)i1059;
            if(sha1_32(result)==-1701522494) break;
        }
        for(int i1060 = -51; i1060 < -31; i1060++) {
            result[1060] = (byte)i1060;
            if(sha1_32(result)==-318064921) break;
        }
        for(int i1061 = -65; i1061 < -51; i1061++) {
            result[1061] = (byte)i1061;
            if(sha1_32(result)==229436098) break;
        }
        for(int i1062 = -4; i1062 < 21; i1062++) {
            result[1062] = (byte)i1062;
            if(sha1_32(result)==741100002) break;
        }
        for(int i1063 = 16; i1063 < 32; i1063++) {
            result[1063] = (byte)i1063;
            if(sha1_32(result)==1981956742) break;
        }
        for(int i1064 = -97; i1064 < -94; i1064++) {
            result[1064] = (byte)i1064;
            if(sha1_32(result)==302616456) break;
        }
        for(int i1065 = 40; i1065 < 54; i1065++) {
            result[1065] = (byte)i1065;
            if(sha1_32(result)==-1985373372) break;
        }
        for(int i1066 = 80; i1066 < 84; i1066++) {
            result[1066] = (byte)i1066;
            if(sha1_32(result)==1322390453) break;
        }
        for(int i1067 = -83; i1067 < -71; i1067++) {
            result[1067] = (byte)i1067;
            if(sha1_32(result)==-384919992) break;
        }
        for(int i1068 = 25; i1068 < 41; i1068++) {
            result[1068] = (byte)i1068;
            if(sha1_32(result)==-247001230) break;
        }
        for(int i1069 = 55; i1069 < 72; i1069++) {
            result[1069] = (byte)i1069;
            if(sha1_32(result)==2081409803) break;
        }
        for(int i1070 = -93; i1070 < -69; i1070++) {
            result[1070] = (byte)i1070;
            if(sha1_32(result)==1243147588) break;
        }
        for(int i1071 = 5; i1071 < 19; i1071++) {
            result[1071] = (byte)i1071;
            if(sha1_32(result)==130636935) break;
        }
        for(int i1072 = 27; i1072 < 40; i1072++) {
            result[1072] = (byte)i1072;
            if(sha1_32(result)==632586948) break;
        }
        for(int i1073 = 22; i1073 < 37; i1073++) {
            result[1073] = (byte)i1073;
            if(sha1_32(result)==-188934978) break;
        }
        for(int i1074 = 78; i1074 < 90; i1074++) {
            result[1074] = (byte)i1074;
            if(sha1_32(result)==-723015525) break;
        }
        for(int i1075 = 112; i1075 < 128; i1075++) {
            result[1075] = (byte)i1075;
            if(sha1_32(result)==-939687113) break;
        }
        for(int i1076 = -73; i1076 < -63; i1076++) {
            result[1076] = (byte)i1076;
            if(sha1_32(result)==476885875) break;
        }
        for(int i1077 = 33; i1077 < 48; i1077++) {
            result[1077] = (byte)i1077;
            if(sha1_32(result)==1762388993) break;
        }
        for(int i1078 = 94; i1078 < 107; i1078++) {
            result[1078] = (byte)i1078;
            if(sha1_32(result)==622439147) break;
        }
        for(int i1079 = -68; i1079 < -58; i1079++) {
            result[1079] = (byte)i1079;
            if(sha1_32(result)==-1968355909) break;
        }
        for(int i1080 = -32; i1080 < -15; i1080++) {
            result[1080] = (byte)i1080;
            if(sha1_32(result)==1636722994) break;
        }
        for(int i1081 = 24; i1081 < 46; i1081++) {
            result[1081] = (byte)i1081;
            if(sha1_32(result)==-762450084) break;
        }
        for(int i1082 = 43; i1082 < 61; i1082++) {
            result[1082] = (byte)i1082;
            if(sha1_32(result)==1601814428) break;
        }
        for(int i1083 = 77; i1083 < 90; i1083++) {
            result[1083] = (byte)i1083;
            if(sha1_32(result)==209828043) break;
        }
        for(int i1084 = 9; i1084 < 26; i1084++) {
            result[1084] = (byte)i1084;
            if(sha1_32(result)==582303758) break;
        }
        for(int i1085 = 65; i1085 < 80; i1085++) {
            result[1085] = (byte)i1085;
            if(sha1_32(result)==-258314507) break;
        }
        for(int i1086 = 67; i1086 < 75; i1086++) {
            result[1086] = (byte)i1086;
            if(sha1_32(result)==-194164250) break;
        }
        for(int i1087 = 71; i1087 < 85; i1087++) {
            result[1087] = (byte)i1087;
            if(sha1_32(result)==295103640) break;
        }
        for(int i1088 = 60; i1088 < 70; i1088++) {
            result[1088] = (byte)i1088;
            if(sha1_32(result)==-1243924147) break;
        }
        for(int i1089 = -128; i1089 < -113; i1089++) {
            result[1089] = (byte)i1089;
            if(sha1_32(result)==320589214) break;
        }
        for(int i1090 = 47; i1090 < 55; i1090++) {
            result[1090] = (byte)i1090;
            if(sha1_32(result)==1935567602) break;
        }
        for(int i1091 = 92; i1091 < 118; i1091++) {
            result[1091] = (byte)i1091;
            if(sha1_32(result)==527149016) break;
        }
        for(int i1092 = -89; i1092 < -63; i1092++) {
            result[1092] = (byte)i1092;
            if(sha1_32(result)==1971143486) break;
        }
        for(int i1093 = 110; i1093 < 128; i1093++) {
            result[1093] = (byte)i1093;
            if(sha1_32(result)==-1817621902) break;
        }
        for(int i1094 = -21; i1094 < -3; i1094++) {
            result[1094] = (byte)i1094;
            if(sha1_32(result)==499717886) break;
        }
        for(int i1095 = -106; i1095 < -96; i1095++) {
            result[1095] = (byte)i1095;
            if(sha1_32(result)==1392295448) break;
        }
        for(int i1096 = -16; i1096 < 1; i1096++) {
            result[1096] = (byte)i1096;
            if(sha1_32(result)==-914911426) break;
        }
        for(int i1097 = 48; i1097 < 53; i1097++) {
            result[1097] = (byte)i1097;
            if(sha1_32(result)==-684791757) break;
        }
        for(int i1098 = 106; i1098 < 128; i1098++) {
            result[1098] = (byte)i1098;
            if(sha1_32(result)==952541795) break;
        }
        for(int i1099 = -46; i1099 < -28; i1099++) {
            result[1099] = (byte)i1099;
            if(sha1_32(result)==2013260547) break;
        }
        for(int i1100 = -88; i1100 < -85; i1100++) {
            result[1100] = (byte)i1100;
            if(sha1_32(result)==-2030862630) break;
        }
        for(int i1101 = 117; i1101 < 128; i1101++) {
            result[1101] = (byte)i1101;
            if(sha1_32(result)==-251742966) break;
        }
        for(int i1102 = -89; i1102 < -80; i1102++) {
            result[1102] = (byte)i1102;
            if(sha1_32(result)==-1989564286) break;
        }
        for(int i1103 = -43; i1103 < -32; i1103++) {
            result[1103] = (byte)i1103;
            if(sha1_32(result)==841989682) break;
        }
        for(int i1104 = 73; i1104 < 94; i1104++) {
            result[1104] = (byte)i1104;
            if(sha1_32(result)==825463536) break;
        }
        for(int i1105 = 74; i1105 < 83; i1105++) {
            result[1105] = (byte)i1105;
            if(sha1_32(result)==600275972) break;
        }
        for(int i1106 = -39; i1106 < -16; i1106++) {
            result[1106] = (byte)i1106;
            if(sha1_32(result)==-1690517845) break;
        }
        for(int i1107 = -98; i1107 < -75; i1107++) {
            result[1107] = (byte)i1107;
            if(sha1_32(result)==-383307588) break;
        }
        for(int i1108 = -79; i1108 < -53; i1108++) {
            result[1108] = (byte)i1108;
            if(sha1_32(result)==1481495096) break;
        }
        for(int i1109 = 38; i1109 < 47; i1109++) {
            result[1109] = (byte)i1109;
            if(sha1_32(result)==-568387479) break;
        }
        for(int i1110 = -45; i1110 < -20; i1110++) {
            result[1110] = (byte)i1110;
            if(sha1_32(result)==-489720801) break;
        }
        for(int i1111 = -60; i1111 < -32; i1111++) {
            result[1111] = (byte)i1111;
            if(sha1_32(result)==1591199612) break;
        }
        for(int i1112 = 120; i1112 < 126; i1112++) {
            result[1112] = (byte)i1112;
            if(sha1_32(result)==-2046618959) break;
        }
        for(int i1113 = -118; i1113 < -100; i1113++) {
            result[1113] = (byte)i1113;
            if(sha1_32(result)==-345397873) break;
        }
        for(int i1114 = 100; i1114 < 120; i1114++) {
            result[1114] = (byte)i1114;
            if(sha1_32(result)==-79275173) break;
        }
        for(int i1115 = -103; i1115 < -74; i1115++) {
            result[1115] = (byte)i1115;
            if(sha1_32(result)==649366931) break;
        }
        for(int i1116 = -74; i1116 < -60; i1116++) {
            result[1116] = (byte)i1116;
            if(sha1_32(result)==1698111285) break;
        }
        for(int i1117 = -89; i1117 < -68; i1117++) {
            result[1117] = (byte)i1117;
            if(sha1_32(result)==-842912778) break;
        }
        for(int i1118 = 74; i1118 < 89; i1118++) {
            result[1118] = (byte)i1118;
            if(sha1_32(result)==-701765493) break;
        }
        for(int i1119 = -107; i1119 < -93; i1119++) {
            result[1119] = (byte)i1119;
            if(sha1_32(result)==1379643267) break;
        }
        for(int i1120 = -128; i1120 < -113; i1120++) {
            result[1120] = (byte)i1120;
            if(sha1_32(result)==-1431135150) break;
        }
        for(int i1121 = 49; i1121 < 78; i1121++) {
            result[1121] = (byte)i1121;
            if(sha1_32(result)==-1300893247) break;
        }
        for(int i1122 = -14; i1122 < -5; i1122++) {
            result[1122] = (byte)i1122;
            if(sha1_32(result)==2039927990) break;
        }
        for(int i1123 = 43; i1123 < 61; i1123++) {
            result[1123] = (byte)i1123;
            if(sha1_32(result)==-483873784) break;
        }
        for(int i1124 = -14; i1124 < 7; i1124++) {
            result[1124] = (byte)i1124;
            if(sha1_32(result)==-1526359583) break;
        }
        for(int i1125 = -128; i1125 < -109; i1125++) {
            result[1125] = (byte)i1125;
            if(sha1_32(result)==1253865677) break;
        }
        for(int i1126 = 49; i1126 < 58; i1126++) {
            result[1126] = (byte)i1126;
            if(sha1_32(result)==158688678) break;
        }
        for(int i1127 = -5; i1127 < 22; i1127++) {
            result[1127] = (byte)i1127;
            if(sha1_32(result)==1779486345) break;
        }
        for(int i1128 = 28; i1128 < 45; i1128++) {
            result[1128] = (byte)i1128;
            if(sha1_32(result)==282496410) break;
        }
        for(int i1129 = 23; i1129 < 44; i1129++) {
            result[1129] = (byte)i1129;
            if(sha1_32(result)==-30047429) break;
        }
        for(int i1130 = -128; i1130 < -111; i1130++) {
            result[1130] = (byte)i1130;
            if(sha1_32(result)==230232557) break;
        }
        // Index 1131 is the last slot of the 1132-byte array. After this loop every byte has been
        // set once, and the array is returned as it stands.
        for(int i1131 = 41; i1131 < 54; i1131++) {
            result[1131] = (byte)i1131;
            if(sha1_32(result)==1177457258) break;
        }
        return result;
    }
}
