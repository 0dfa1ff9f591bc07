/*
 * Keeps fixed tables of integer ids as public static final int arrays, along with int constants
 * that give positions inside those tables, so that other code can write
 * STYLEABLE_n[STYLEABLE_n_INDEX_i] instead of a bare index. Nothing here computes anything or
 * holds changing state. The index constants are compile-time literals, and the arrays are built
 * once, when the class is first initialized. A constant is tied to its array only by the shared
 * number n in the two names; the compiler does not link them. The value 3 from one set therefore
 * selects a different slot, and usually a different id, in another array.
 */
package app.resources.ids;

// Attribute sets (int arrays of attribute resource ids) and, for each set, the
// positions of single attributes inside it. STYLEABLE_<n>_INDEX_<i> is position i in STYLEABLE_<n>.
public final class ResourceIds {
    /**
     * Each STYLEABLE_n_INDEX_i is a compile-time constant, so javac copies its literal into every
     * class that uses it, and a changed value here reaches those classes only after they are
     * recompiled. The value must stay below the length of STYLEABLE_n. Worked example:
     * STYLEABLE_26 has 42 elements, so its valid positions are 0 to 41.
     * STYLEABLE_26[STYLEABLE_26_INDEX_18] reads element 18, the nineteenth in the list, which is
     * 2130968729.
     */
    public static final int STYLEABLE_26_INDEX_18 = 18;
    /**
     * Index constants for different sets are declared in mixed order. Each one is an independent
     * literal, so their order in the file changes nothing, and a set's constants can only be found
     * by name. Here 3 selects 16843193 from STYLEABLE_68, which is among the six smaller ids that
     * open that array.
     */
    public static final int STYLEABLE_68_INDEX_3 = 3;
    /**
     * STYLEABLE_76 and STYLEABLE_77 hold their last two ids, 16844159 and 2130969146, at the same
     * positions. Index 1 or 2 therefore reads the same value from either array. Only position 0
     * differs: 16843958 in one and 16842804 in the other.
     */
    public static final int STYLEABLE_76_INDEX_1 = 1;
    /**
     * STYLEABLE_117 has 26 elements, and there is a constant for every position from 0 to 25.
     * Position 13 reads 2130969434.
     */
    public static final int STYLEABLE_117_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    /**
     * STYLEABLE_44 holds two ids, so only 0 and 1 are in range. Position 0 reads 2130968658, which
     * is also the whole of STYLEABLE_46, where it likewise sits at position 0.
     */
    public static final int STYLEABLE_44_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_4 = 4;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    public static final int STYLEABLE_44_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_15 = 15;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    /**
     * STYLEABLE_19 has seven elements, with one constant per position from 0 to 6. The last of
     * them reads 2130969549.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_68_INDEX_6 = 6;
    public static final int STYLEABLE_77_INDEX_0 = 0;
    /**
     * STYLEABLE_101 has a single element, so 0 is its only valid index and reads 2130969042. Any
     * larger index would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_101_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_16 = 16;
    public static final int STYLEABLE_120_INDEX_25 = 25;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    /**
     * STYLEABLE_45 has 24 elements. Its constants name positions 0 to 7, 15 to 19, 22 and 23.
     * Position 0 reads 16842766, the id that also opens STYLEABLE_80, STYLEABLE_106 and
     * STYLEABLE_120.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_7 = 7;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_17 = 17;
    public static final int STYLEABLE_120_INDEX_26 = 26;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_8 = 8;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_102_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_18 = 18;
    public static final int STYLEABLE_120_INDEX_27 = 27;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_45_INDEX_2 = 2;
    public static final int STYLEABLE_68_INDEX_9 = 9;
    public static final int STYLEABLE_117_INDEX_19 = 19;
    public static final int STYLEABLE_120_INDEX_28 = 28;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_45_INDEX_3 = 3;
    public static final int STYLEABLE_68_INDEX_10 = 10;
    public static final int STYLEABLE_117_INDEX_20 = 20;
    public static final int STYLEABLE_120_INDEX_29 = 29;
    public static final int STYLEABLE_19_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_45_INDEX_4 = 4;
    public static final int STYLEABLE_68_INDEX_11 = 11;
    public static final int STYLEABLE_79_INDEX_0 = 0;
    /**
     * STYLEABLE_104 runs from 2130968813 to 2130968823 but skips 2130968818, which STYLEABLE_68
     * holds at position 8. From position 5 on, each value is one more than the first id plus the
     * index. STYLEABLE_104_INDEX_5 reads 2130968819, not 2130968813 + 5 = 2130968818.
     */
    public static final int STYLEABLE_104_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_21 = 21;
    public static final int STYLEABLE_120_INDEX_30 = 30;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_45_INDEX_5 = 5;
    public static final int STYLEABLE_68_INDEX_12 = 12;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_22 = 22;
    public static final int STYLEABLE_120_INDEX_31 = 31;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_45_INDEX_6 = 6;
    public static final int STYLEABLE_68_INDEX_13 = 13;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_104_INDEX_2 = 2;
    /**
     * A position cannot be worked out from the ids by arithmetic. STYLEABLE_117 starts at
     * 2130969421 and climbs by one, but 2130969444 does not occur. Position 23 therefore holds
     * 2130969445, not 2130969421 + 23 = 2130969444, and positions 24 and 25 hold 2130969446 and
     * 2130969447.
     */
    public static final int STYLEABLE_117_INDEX_23 = 23;
    public static final int STYLEABLE_120_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_45_INDEX_7 = 7;
    public static final int STYLEABLE_68_INDEX_14 = 14;
    public static final int STYLEABLE_104_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_24 = 24;
    public static final int STYLEABLE_120_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    /**
     * The named positions in STYLEABLE_45 jump from 7 to 15. A constant's value is the literal
     * position and is not shifted to close the jump, so INDEX_15 still reads element 15, which is
     * 2130969007.
     */
    public static final int STYLEABLE_45_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_15 = 15;
    public static final int STYLEABLE_104_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_25 = 25;
    public static final int STYLEABLE_120_INDEX_34 = 34;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_45_INDEX_16 = 16;
    public static final int STYLEABLE_68_INDEX_16 = 16;
    public static final int STYLEABLE_104_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_35 = 35;
    /**
     * STYLEABLE_23 has 18 elements, and its constants cover positions 0 to 16. Positions 12 to 15
     * hold 2130969264, 2130969266, 2130969267 and 2130969270. These are exactly the four elements
     * of STYLEABLE_54, so the same ids are reached through different index values depending on
     * which array is read.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_45_INDEX_17 = 17;
    /**
     * STYLEABLE_68 has 21 elements, so positions 19 and 20 are its last two, reading 2130969396
     * and 2130969397. The pair 2130969347 and 2130969350 sits just before them, at 17 and 18.
     */
    public static final int STYLEABLE_68_INDEX_19 = 19;
    public static final int STYLEABLE_104_INDEX_6 = 6;
    public static final int STYLEABLE_118_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_36 = 36;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_45_INDEX_18 = 18;
    public static final int STYLEABLE_68_INDEX_20 = 20;
    public static final int STYLEABLE_104_INDEX_7 = 7;
    public static final int STYLEABLE_118_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_37 = 37;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_45_INDEX_19 = 19;
    public static final int STYLEABLE_104_INDEX_8 = 8;
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_38 = 38;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    /**
     * Positions 22 and 23 are the last two of STYLEABLE_45, reading 2130969358 and 2130969545. Its
     * positions 20 and 21 hold 2130969347 and 2130969350, the pair that makes up the whole of
     * STYLEABLE_75.
     */
    public static final int STYLEABLE_45_INDEX_22 = 22;
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_104_INDEX_9 = 9;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_39 = 39;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    public static final int STYLEABLE_45_INDEX_23 = 23;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_40 = 40;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_41 = 41;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    /**
     * In STYLEABLE_26, positions 39, 40 and 41 read 2130969358, 2130969477 and 2130969481.
     * Position 41 is the final slot of the 42-element array, so no larger value is in range.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_46_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_42 = 42;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    /**
     * STYLEABLE_70 has ten elements, and its named positions run from 1 to 9. Position 1 reads
     * 2130968842, the first of four consecutive ids ending at 2130968845. Position 0 holds
     * 16843277, the array's only smaller id.
     */
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_43 = 43;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    /**
     * STYLEABLE_47 holds 2130969063 and 2130969147 at positions 0 and 1, and each position has its
     * own constant.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    /**
     * STYLEABLE_108 has eight elements, with a constant for each position from 0 to 7. Position 6
     * reads 2130968891, an id that STYLEABLE_11, STYLEABLE_45, STYLEABLE_68 and STYLEABLE_91 also
     * contain, each at a position of its own.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_44 = 44;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_47_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_3 = 3;
    /**
     * STYLEABLE_91 has 23 elements, and its constants cover positions 0 to 20. Position 3 reads
     * 2130968891 and position 20 reads 2130969205. Its final two elements, at 21 and 22, are the
     * pair 2130969347 and 2130969350.
     */
    public static final int STYLEABLE_91_INDEX_0 = 0;
    public static final int STYLEABLE_108_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_45 = 45;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    /**
     * STYLEABLE_27 holds seven ids. Its positions 4 and 6 hold 2130969345 and 2130969367, the same
     * ids that STYLEABLE_69 keeps at positions 1 and 2. An index taken from one of these arrays
     * never carries over to the other.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_70_INDEX_4 = 4;
    public static final int STYLEABLE_91_INDEX_1 = 1;
    public static final int STYLEABLE_108_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_46 = 46;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_6 = 6;
    public static final int STYLEABLE_91_INDEX_2 = 2;
    public static final int STYLEABLE_108_INDEX_3 = 3;
    /**
     * In STYLEABLE_118 the first twelve elements are the smaller ids, so position 12 is the first
     * of the larger ones and reads 2130968979. Position 14 reads 2130969452, and the array has 16
     * elements in all.
     */
    public static final int STYLEABLE_118_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_47 = 47;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_70_INDEX_7 = 7;
    public static final int STYLEABLE_91_INDEX_3 = 3;
    public static final int STYLEABLE_108_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_48 = 48;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    /**
     * STYLEABLE_50 holds two smaller ids followed by 2130968991, so position 2 is its only larger
     * id.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_70_INDEX_8 = 8;
    public static final int STYLEABLE_91_INDEX_4 = 4;
    public static final int STYLEABLE_108_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_49 = 49;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    public static final int STYLEABLE_50_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_9 = 9;
    public static final int STYLEABLE_91_INDEX_5 = 5;
    public static final int STYLEABLE_108_INDEX_6 = 6;
    /**
     * STYLEABLE_119 is the single id 2130969478, so 0 is its only valid position.
     */
    public static final int STYLEABLE_119_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_50 = 50;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_50_INDEX_2 = 2;
    public static final int STYLEABLE_91_INDEX_6 = 6;
    public static final int STYLEABLE_108_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_51 = 51;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    /**
     * Positions 0 to 3 of STYLEABLE_71 hold 16843191 to 16843194, the same four ids found at
     * positions 1 to 4 of STYLEABLE_68. STYLEABLE_71_INDEX_0 and STYLEABLE_68_INDEX_1 thus reach
     * the same id through different arrays.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_91_INDEX_7 = 7;
    /**
     * STYLEABLE_120 has 65 elements, at positions 0 to 64. Position 0 reads 16842766. Position 5,
     * the first of the larger ids, reads 2130968675.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_52 = 52;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_91_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_53 = 53;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_91_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_54 = 54;
    /**
     * STYLEABLE_29 holds 2130968745 and 2130968748. STYLEABLE_30 starts with 2130968746, which
     * lies between those two values, so ids from different arrays interleave in numeric order and
     * cannot tell which array they come from.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_91_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    /**
     * The constants for STYLEABLE_120 resume at 57 after 54. Positions 55 and 56 hold 2130969347
     * and 2130969350, and 57 reads 2130969382.
     */
    public static final int STYLEABLE_120_INDEX_57 = 57;
    /**
     * Position 0 of STYLEABLE_26 reads 16842804. The same id is the first element of STYLEABLE_16,
     * STYLEABLE_17, STYLEABLE_77, STYLEABLE_121 and STYLEABLE_123, so the one value 0 picks it
     * from any of them.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_91_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_58 = 58;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_91_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_59 = 59;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_91_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_60 = 60;
    /**
     * STYLEABLE_11 has eight elements and one constant per position. The value 3 also names a
     * position in STYLEABLE_91, and both arrays hold 2130968891 there. That id sits at 4 in
     * STYLEABLE_45, at 6 in STYLEABLE_108 and at 9 in STYLEABLE_68, so each constant must be used
     * with its own array.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_91_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_61 = 61;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_91_INDEX_15 = 15;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_62 = 62;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    public static final int STYLEABLE_91_INDEX_16 = 16;
    public static final int STYLEABLE_117_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_63 = 63;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_91_INDEX_17 = 17;
    public static final int STYLEABLE_117_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    /**
     * Position 64 is the last valid slot of STYLEABLE_120 and reads 2130969407. A value of 65
     * would be out of range.
     */
    public static final int STYLEABLE_120_INDEX_64 = 64;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_91_INDEX_18 = 18;
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_91_INDEX_19 = 19;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    /**
     * STYLEABLE_121 holds three ids, 16842804, 2130968904 and 2130968905, with one constant for
     * each position.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_73_INDEX_1 = 1;
    public static final int STYLEABLE_91_INDEX_20 = 20;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    /**
     * STYLEABLE_13 holds 2130969141 and 2130969142 at positions 0 and 1.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    /**
     * STYLEABLE_67 is the single id 16843296, which STYLEABLE_103 also holds, at position 2. They
     * are separate arrays, so 0 is a valid index only for STYLEABLE_67.
     */
    public static final int STYLEABLE_67_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_68_INDEX_1 = 1;
    /**
     * STYLEABLE_97 is the one id 2130969189, the same id found at position 1 of STYLEABLE_30.
     */
    public static final int STYLEABLE_97_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_68_INDEX_2 = 2;
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    /**
     * Each STYLEABLE_n array is created by the class's static initializer when the class is first
     * initialized, and every caller shares that one array object. Unlike the index constants, the
     * arrays are not compile-time constants and are not copied into callers. The final modifier
     * fixes only the field's reference, so assigning into an element would change the table for
     * every reader. STYLEABLE_1 has 29 elements, and no index constant names any of them.
     */
    public static final int[] STYLEABLE_1 = {2130968640, 2130968647, 2130968648, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799,
            2130968800, 2130968839, 2130968863, 2130968864, 2130968891, 2130969000, 2130969008, 2130969015,
            2130969016, 2130969019, 2130969034, 2130969054, 2130969164, 2130969244, 2130969294, 2130969311,
            2130969312, 2130969400, 2130969404, 2130969502, 2130969515};
    /**
     * One-element arrays such as this one and STYLEABLE_3 have length 1, so index 0 is the only
     * one in range.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 is empty. Its length is 0, so a loop over it runs no times, and any index, 0
     * included, throws ArrayIndexOutOfBoundsException. No index constant refers to it.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = {2130968640, 2130968647, 2130968756, 2130969000, 2130969404, 2130969515};
    public static final int[] STYLEABLE_6 = {2130968916, 2130969040};
    public static final int[] STYLEABLE_7 = {16842994, 2130968694, 2130968695, 2130969153, 2130969154, 2130969240, 2130969362, 2130969364};
    /**
     * STYLEABLE_8 and STYLEABLE_111 hold the same six ids in the same order but are two distinct
     * array objects. Comparing them with == gives false, while Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968891, 2130968917, 2130969143, 2130969144, 2130969394};
    public static final int[] STYLEABLE_12 = {2130969388, 2130969389, 2130969391, 2130969392};
    public static final int[] STYLEABLE_13 = {2130969141, 2130969142};
    public static final int[] STYLEABLE_14 = {16843033, 2130969379, 2130969500, 2130969501};
    public static final int[] STYLEABLE_15 = {16843074, 2130969496, 2130969497, 2130969498};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_17 = {16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968873, 2130968874,
            2130968875, 2130968876, 2130968878, 2130968879, 2130968880, 2130968881, 2130968957, 2130968979,
            2130968988, 2130969077, 2130969146, 2130969452, 2130969480};
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968612, 2130968614, 2130968615, 2130968616, 2130968617, 2130968633,
            2130968670, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968697, 2130968698,
            2130968711, 2130968720, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769,
            2130968770, 2130968777, 2130968778, 2130968785, 2130968810, 2130968854, 2130968859, 2130968860,
            2130968865, 2130968867, 2130968883, 2130968884, 2130968887, 2130968888, 2130968890, 2130969015,
            2130969031, 2130969149, 2130969150, 2130969151, 2130969152, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969271, 2130969272,
            2130969273, 2130969293, 2130969295, 2130969316, 2130969318, 2130969319, 2130969320, 2130969338,
            2130969341, 2130969343, 2130969344, 2130969375, 2130969377, 2130969417, 2130969463, 2130969465,
            2130969466, 2130969467, 2130969469, 2130969470, 2130969471, 2130969472, 2130969475, 2130969476,
            2130969517, 2130969518, 2130969519, 2130969520, 2130969550, 2130969560, 2130969561, 2130969562,
            2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569};
    public static final int[] STYLEABLE_19 = {2130968641, 2130968651, 2130968653, 2130969017, 2130969197, 2130969251, 2130969549};
    public static final int[] STYLEABLE_20 = {16843065, 2130969005, 2130969035, 2130969209, 2130969354, 2130969356, 2130969527, 2130969530,
            2130969532};
    public static final int[] STYLEABLE_21 = {2130968649, 2130968891, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130969009,
            2130969264, 2130969266, 2130969267};
    public static final int[] STYLEABLE_22 = {2130969049};
    public static final int[] STYLEABLE_23 = {16843039, 16843840, 2130968649, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664,
            2130968666, 2130968667, 2130968668, 2130968995, 2130969264, 2130969266, 2130969267, 2130969270,
            2130969347, 2130969350};
    public static final int[] STYLEABLE_24 = {2130968621};
    public static final int[] STYLEABLE_25 = {16843071, 16843072, 2130968701, 2130968702, 2130968703, 2130968705, 2130968706, 2130968707,
            2130968801, 2130968802, 2130968804, 2130968805, 2130968807};
    /**
     * STYLEABLE_26 opens with seven smaller ids at positions 0 to 6, followed by 35 larger ones,
     * so position 7 is the first larger id and reads 2130968714.
     */
    public static final int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968714, 2130968715,
            2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968731, 2130968736, 2130968737, 2130968738, 2130968740,
            2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968906,
            2130969007, 2130969020, 2130969025, 2130969327, 2130969347, 2130969350, 2130969358, 2130969477,
            2130969481};
    public static final int[] STYLEABLE_27 = {2130968713, 2130968732, 2130968733, 2130968734, 2130969345, 2130969365, 2130969367};
    public static final int[] STYLEABLE_28 = {2130969036, 2130969038, 2130969039};
    public static final int[] STYLEABLE_29 = {2130968745, 2130968748};
    public static final int[] STYLEABLE_30 = {2130968746, 2130969189, 2130969346};
    public static final int[] STYLEABLE_31 = {2130968760, 2130968761, 2130968808, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
            2130968924, 2130968925, 2130968928, 2130968990, 2130969200, 2130969333, 2130969335, 2130969395,
            2130969502, 2130969504, 2130969505, 2130969516};
    public static final int[] STYLEABLE_32 = {2130969085, 2130969086};
    public static final int[] STYLEABLE_33 = {16843173, 16843551, 2130968622};
    public static final int[] STYLEABLE_34 = {16843015, 2130968692, 2130968699, 2130968700};
    public static final int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968655,
            2130968656, 2130968657, 2130968709, 2130968791, 2130968872, 2130968959, 2130968960, 2130968961,
            2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
            2130968970, 2130968971, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130969087,
            2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
            2130969128, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969234, 2130969235, 2130969279, 2130969287, 2130969536, 2130969538, 2130969551};
    public static final int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968655, 2130968656, 2130968657, 2130968709,
            2130968788, 2130968791, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964,
            2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973,
            2130968974, 2130968975, 2130968976, 2130968977, 2130969079, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130,
            2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969140};
    public static final int[] STYLEABLE_37 = {2130968793, 2130969291};
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968625, 2130968655, 2130968656, 2130968657, 2130968709, 2130968791, 2130968853, 2130968872,
            2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
            2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 2130968974, 2130968975,
            2130968976, 2130968977, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100,
            2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969234, 2130969235, 2130969279, 2130969287,
            2130969536, 2130969538};
    public static final int[] STYLEABLE_39 = {2130969073, 2130969393};
    public static final int[] STYLEABLE_40 = {16842931, 2130969082, 2130969083, 2130969084, 2130969129, 2130969138, 2130969139};
    public static final int[] STYLEABLE_41 = {2130968632, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968840,
            2130968841};
    public static final int[] STYLEABLE_42 = {2130968630, 2130968631, 2130968654, 2130968763, 2130968877, 2130968994, 2130969374, 2130969484};
    public static final int[] STYLEABLE_43 = {2130968759, 2130968891, 2130968926, 2130969007, 2130969358, 2130969363};
    public static final int[] STYLEABLE_44 = {2130968658, 2130968659};
    public static final int[] STYLEABLE_45 = {16842766, 2130968649, 2130968650, 2130968669, 2130968891, 2130968906, 2130968934, 2130968935,
            2130968941, 2130968942, 2130968943, 2130968945, 2130968949, 2130968950, 2130968951, 2130969007,
            2130969018, 2130969199, 2130969310, 2130969327, 2130969347, 2130969350, 2130969358, 2130969545};
    /**
     * STYLEABLE_46 repeats position 0 of STYLEABLE_44 as its only element. STYLEABLE_46_INDEX_0
     * and STYLEABLE_44_INDEX_0 are both 0 and read the same id from different arrays.
     */
    public static final int[] STYLEABLE_46 = {2130968658};
    public static final int[] STYLEABLE_47 = {2130969063, 2130969147};
    public static final int[] STYLEABLE_48 = {2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986};
    public static final int[] STYLEABLE_49 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968978, 2130968987, 2130968988, 2130968989,
            2130969543};
    public static final int[] STYLEABLE_50 = {16843017, 16843264, 2130968991};
    public static final int[] STYLEABLE_51 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_52 = {16843173, 16844052};
    public static final int[] STYLEABLE_53 = {2130968624, 2130968686, 2130968809, 2130968830, 2130969262, 2130969328, 2130969329, 2130969330,
            2130969553};
    public static final int[] STYLEABLE_54 = {2130969264, 2130969266, 2130969267, 2130969270};
    public static final int[] STYLEABLE_55 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968832, 2130968993, 2130969234, 2130969236, 2130969536, 2130969538};
    public static final int[] STYLEABLE_56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968832, 2130968993, 2130969234, 2130969236, 2130969536, 2130969538, 2130969555,
            2130969556, 2130969557, 2130969558};
    public static final int[] STYLEABLE_57 = {2130968832, 2130968872, 2130968993, 2130969071, 2130969236, 2130969279, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969368, 2130969536};
    public static final int[] STYLEABLE_58 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968832, 2130968993, 2130969234, 2130969236, 2130969536, 2130969538, 2130969554,
            2130969555, 2130969556, 2130969557};
    public static final int[] STYLEABLE_59 = {2130968993, 2130969236, 2130969237, 2130969238, 2130969253, 2130969255, 2130969256, 2130969540,
            2130969541, 2130969542};
    public static final int[] STYLEABLE_60 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968655, 2130968656, 2130968657, 2130968709, 2130968791, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969198, 2130969202,
            2130969208, 2130969212};
    public static final int[] STYLEABLE_61 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968864, 2130968866, 2130969204, 2130969357};
    public static final int[] STYLEABLE_62 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_63 = {2130969033, 2130969037};
    public static final int[] STYLEABLE_64 = {16843436, 16843437};
    public static final int[] STYLEABLE_65 = {2130968642, 2130968643, 2130968644, 2130968645};
    public static final int[] STYLEABLE_66 = {2130969166, 2130969167, 2130969168, 2130969169, 2130969170};
    public static final int[] STYLEABLE_67 = {16843296};
    public static final int[] STYLEABLE_68 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968818,
            2130968891, 2130969019, 2130969021, 2130969022, 2130969023, 2130969026, 2130969027, 2130969327,
            2130969347, 2130969350, 2130969396, 2130969397};
    public static final int[] STYLEABLE_69 = {2130968712, 2130969345, 2130969367};
    /**
     * Position 0 of STYLEABLE_70 is its only smaller id, and positions 1 to 4 hold the consecutive
     * ids 2130968842 to 2130968845. From position 5 the values jump to 2130969250, so here too a
     * position cannot be found by counting up from the first id.
     */
    public static final int[] STYLEABLE_70 = {16843277, 2130968842, 2130968843, 2130968844, 2130968845, 2130969250, 2130969317, 2130969570,
            2130969571, 2130969572};
    public static final int[] STYLEABLE_71 = {16843191, 16843192, 16843193, 16843194, 2130969047, 2130969056, 2130969057, 2130969064,
            2130969065, 2130969069};
    public static final int[] STYLEABLE_72 = {16843237, 2130968704, 2130968714, 2130968716, 2130968717, 2130968718, 2130969327, 2130969347,
            2130969350, 2130969390, 2130969396, 2130969397};
    /**
     * STYLEABLE_73 and STYLEABLE_74 both hold 2130968699 and then 2130969546, and each has its own
     * INDEX_0 and INDEX_1 constants. 2130969546 on its own also forms the whole of STYLEABLE_115.
     */
    public static final int[] STYLEABLE_73 = {2130968699, 2130969546};
    public static final int[] STYLEABLE_74 = {2130968699, 2130969546};
    /**
     * The pair in STYLEABLE_75, 2130969347 followed by 2130969350, recurs in several larger arrays
     * at different positions. It sits at 16 and 17 in STYLEABLE_23, 20 and 21 in STYLEABLE_45, 37
     * and 38 in STYLEABLE_26, and 55 and 56 in STYLEABLE_120.
     */
    public static final int[] STYLEABLE_75 = {2130969347, 2130969350};
    public static final int[] STYLEABLE_76 = {16843958, 16844159, 2130969146};
    public static final int[] STYLEABLE_77 = {16842804, 16844159, 2130969146};
    public static final int[] STYLEABLE_78 = {2130968747, 2130969072};
    public static final int[] STYLEABLE_79 = {2130969243, 2130969401, 2130969503};
    public static final int[] STYLEABLE_80 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_81 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968623, 2130968794,
            2130969026, 2130969027, 2130969252, 2130969355, 2130969522};
    public static final int[] STYLEABLE_82 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969309, 2130969398};
    public static final int[] STYLEABLE_83 = {2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218};
    public static final int[] STYLEABLE_84 = {2130968625, 2130968872, 2130969233, 2130969235, 2130969279, 2130969536};
    public static final int[] STYLEABLE_85 = {2130969254, 2130969257};
    public static final int[] STYLEABLE_86 = {2130968628, 2130968831, 2130969079, 2130969219, 2130969234, 2130969359};
    public static final int[] STYLEABLE_87 = {2130968846, 2130969080};
    public static final int[] STYLEABLE_88 = {2130969449, 2130969450, 2130969451};
    public static final int[] STYLEABLE_89 = {2130968649, 2130968891, 2130969046, 2130969051, 2130969052, 2130969055, 2130969067, 2130969068,
            2130969069, 2130969076, 2130969205};
    public static final int[] STYLEABLE_90 = {2130968999, 2130969206};
    public static final int[] STYLEABLE_91 = {16842964, 16842973, 16843039, 2130968891, 2130968999, 2130969046, 2130969048, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
            2130969061, 2130969062, 2130969066, 2130969069, 2130969205, 2130969347, 2130969350};
    public static final int[] STYLEABLE_92 = {2130968744, 2130969448};
    public static final int[] STYLEABLE_93 = {2130968869, 2130968870, 2130968871, 2130969145, 2130969194, 2130969201, 2130969239, 2130969248,
            2130969258, 2130969523, 2130969524, 2130969525};
    public static final int[] STYLEABLE_94 = {16843126, 16843465, 2130969261};
    public static final int[] STYLEABLE_95 = {2130969387};
    public static final int[] STYLEABLE_96 = {16842972, 16843551, 2130969118, 2130969234, 2130969551};
    public static final int[] STYLEABLE_97 = {2130969189};
    public static final int[] STYLEABLE_98 = {2130969210, 2130969548};
    public static final int[] STYLEABLE_99 = {2130969263, 2130969269};
    public static final int[] STYLEABLE_100 = {16842948, 16842987, 16842993, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
            2130969081, 2130969326, 2130969373, 2130969380};
    public static final int[] STYLEABLE_101 = {2130969042};
    public static final int[] STYLEABLE_102 = {2130968665};
    public static final int[] STYLEABLE_103 = {16842970, 16843039, 16843296, 16843364, 2130968749, 2130968786, 2130968847, 2130968996,
            2130969028, 2130969078, 2130969313, 2130969314, 2130969336, 2130969337, 2130969399, 2130969408,
            2130969552};
    public static final int[] STYLEABLE_104 = {2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968819, 2130968820, 2130968821,
            2130968822, 2130968823};
    public static final int[] STYLEABLE_105 = {2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130969347,
            2130969350, 2130969396, 2130969397};
    public static final int[] STYLEABLE_106 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130968997, 2130968998, 2130969074, 2130969075,
            2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969493, 2130969494, 2130969495,
            2130969499, 2130969527, 2130969528, 2130969529, 2130969531};
    public static final int[] STYLEABLE_107 = {2130969370, 2130969371, 2130969372};
    public static final int[] STYLEABLE_108 = {16843039, 2130968610, 2130968626, 2130968646, 2130968649, 2130968650, 2130968891, 2130969195};
    public static final int[] STYLEABLE_109 = {16842930, 16843126, 16843131, 16843362, 2130969294};
    public static final int[] STYLEABLE_110 = {16842960, 2130968792};
    public static final int[] STYLEABLE_111 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_112 = {16843161};
    public static final int[] STYLEABLE_113 = {2130968848};
    public static final int[] STYLEABLE_114 = {16843044, 16843045, 16843074, 2130969361, 2130969378, 2130969413, 2130969414, 2130969418,
            2130969490, 2130969491, 2130969492, 2130969526, 2130969533, 2130969534};
    public static final int[] STYLEABLE_115 = {2130969546};
    public static final int[] STYLEABLE_116 = {16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_117 = {2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428,
            2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436,
            2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969445,
            2130969446, 2130969447};
    /**
     * STYLEABLE_118 ends with 2130968979, 2130968988, 2130969452 and 2130969480, the same four ids
     * that appear, in the same relative order, near the end of STYLEABLE_17.
     */
    public static final int[] STYLEABLE_118 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968979, 2130968988, 2130969452, 2130969480};
    public static final int[] STYLEABLE_119 = {2130969478};
    /**
     * With 65 elements, STYLEABLE_120 is the largest array here that has index constants. Its
     * first five ids are the smaller ones, so the larger ids begin at position 5.
     */
    public static final int[] STYLEABLE_120 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968675, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968824,
            2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968902, 2130968903, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913,
            2130968914, 2130968915, 2130968918, 2130969001, 2130969002, 2130969003, 2130969004, 2130969011,
            2130969012, 2130969013, 2130969014, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969288, 2130969289, 2130969290, 2130969306, 2130969307, 2130969308, 2130969347, 2130969350,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969405, 2130969406, 2130969407};
    public static final int[] STYLEABLE_121 = {16842804, 2130968904, 2130968905};
    public static final int[] STYLEABLE_122 = {16842927, 16843072, 2130968693, 2130968757, 2130968758, 2130968795, 2130968796, 2130968797,
            2130968798, 2130968799, 2130968800, 2130969164, 2130969165, 2130969196, 2130969205, 2130969241,
            2130969242, 2130969294, 2130969400, 2130969402, 2130969403, 2130969502, 2130969506, 2130969507,
            2130969508, 2130969509, 2130969510, 2130969511, 2130969513, 2130969514};
    public static final int[] STYLEABLE_123 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968649};
    public static final int[] STYLEABLE_124 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840};
    public static final int[] STYLEABLE_125 = {16842960, 2130968639, 2130968789, 2130968790, 2130968886, 2130969080, 2130969231, 2130969279,
            2130969381, 2130969535, 2130969537};
    public static final int[] STYLEABLE_126 = {2130968792, 2130969322, 2130969323, 2130969324, 2130969325};
    public static final int[] STYLEABLE_127 = {16842752, 16842970, 2130969265, 2130969268, 2130969482};
    public static final int[] STYLEABLE_128 = {16842964, 2130968649, 2130968650};
    public static final int[] STYLEABLE_129 = {16842948};
    /**
     * STYLEABLE_130 is the last array. Like most arrays here, it has no index constant, so no name
     * in this class gives a position within it.
     */
    public static final int[] STYLEABLE_130 = {16842960, 16842994, 16842995};
}
