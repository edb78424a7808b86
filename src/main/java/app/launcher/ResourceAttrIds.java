/*
 * Static tables of int ids grouped into named arrays, with no logic at all. Every array lists its
 * ids in strictly ascending order. Several ids appear in more than one array, so an id's position
 * only has meaning within the array that holds it. Each array reference is final, but its elements
 * stay writable, so a write through any field is seen by every other reader.
 */
package app.launcher;

/**
 * Declares no methods; each of its 27 members is a public static final int array.
 */
public final class ResourceAttrIds {

    /**
     * Holds 29 ids. Five of them recur in BadgeAttrIds and ten in TextAppearanceAttrIds, and
     * single ones recur in LinearLayoutAttrIds, FontFamilyAttrIds and SeekBarAttrIds.
     */
    public static final int[] ActionBarAttrIds = new int[]{
        2130968640,
        2130968648,
        2130968649,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130968822,
        2130968860,
        2130968877,
        2130968878,
        2130968906,
        2130968993,
        2130969000,
        2130969006,
        2130969007,
        2130969010,
        2130969029,
        2130969049,
        2130969167,
        2130969260,
        2130969315,
        2130969327,
        2130969328,
        2130969428,
        2130969431,
        2130969536,
        2130969546
    };

    /**
     * Holds a single id, as does SingleAttrIds below; the two arrays do not overlap.
     */
    public static final int[] AlphaAttrIds = new int[]{
        16842931
    };

    public static final int[] SingleAttrIds = new int[]{
        16843071
    };

    /**
     * Holds six ids. All but the third also appear in ActionBarAttrIds.
     */
    public static final int[] BadgeAttrIds = new int[]{
        2130968640,
        2130968648,
        2130968777,
        2130968993,
        2130969431,
        2130969546
    };

    /**
     * Holds eight ids. Its first id is also the second entry of MiscAttrIds.
     */
    public static final int[] ButtonBarAttrIds = new int[]{
        16842994,
        2130968698,
        2130968699,
        2130969156,
        2130969157,
        2130969256,
        2130969387,
        2130969389
    };

    /**
     * Holds four ids in ascending order.
     */
    public static final int[] CardViewAttrIds = new int[]{
        16843033,
        2130969407,
        2130969534,
        2130969535
    };

    /**
     * Holds four ids. The first is shared with SwitchAttrIds.
     */
    public static final int[] ChipAttrIds = new int[]{
        16843074,
        2130969530,
        2130969531,
        2130969532
    };

    /**
     * Holds seven ids. The first is also the first entry of DrawerAttrIds.
     */
    public static final int[] DialogAttrIds = new int[]{
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * Holds 21 ids. Four of them, including its last two, form the final four entries of
     * TabLayoutAttrIds.
     */
    public static final int[] DrawerAttrIds = new int[]{
        16842804,
        2130968634,
        2130968635,
        2130968636,
        2130968637,
        2130968638,
        2130968890,
        2130968891,
        2130968892,
        2130968893,
        2130968895,
        2130968896,
        2130968897,
        2130968898,
        2130968950,
        2130968974,
        2130968983,
        2130969072,
        2130969149,
        2130969472,
        2130969506
    };

    /**
     * The largest table, with 127 ids. It shares one id with RadioGroupAttrIds and one with
     * ActionBarAttrIds.
     */
    public static final int[] FontFamilyAttrIds = new int[]{
        16842839,
        16842926,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968614,
        2130968615,
        2130968616,
        2130968617,
        2130968618,
        2130968633,
        2130968674,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968701,
        2130968702,
        2130968725,
        2130968734,
        2130968785,
        2130968786,
        2130968787,
        2130968788,
        2130968789,
        2130968790,
        2130968791,
        2130968798,
        2130968799,
        2130968806,
        2130968832,
        2130968874,
        2130968875,
        2130968876,
        2130968879,
        2130968881,
        2130968900,
        2130968901,
        2130968903,
        2130968904,
        2130968905,
        2130969006,
        2130969023,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969158,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969292,
        2130969293,
        2130969294,
        2130969314,
        2130969316,
        2130969335,
        2130969337,
        2130969338,
        2130969339,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969399,
        2130969400,
        2130969439,
        2130969483,
        2130969485,
        2130969486,
        2130969487,
        2130969489,
        2130969490,
        2130969491,
        2130969492,
        2130969500,
        2130969501,
        2130969548,
        2130969549,
        2130969550,
        2130969551,
        2130969581,
        2130969604,
        2130969605,
        2130969606,
        2130969607,
        2130969608,
        2130969609,
        2130969610,
        2130969611,
        2130969612,
        2130969613
    };

    /**
     * Holds a single id.
     */
    public static final int[] GridLayoutAttrIds = new int[]{
        2130968619
    };

    /**
     * Holds four ids in ascending order.
     */
    public static final int[] ImageViewAttrIds = new int[]{
        16843015,
        2130968696,
        2130968703,
        2130968704
    };

    /**
     * Holds nine ids. The first is shared with TextAppearanceAttrIds, and one later id also
     * appears in ActionBarAttrIds.
     */
    public static final int[] LinearLayoutAttrIds = new int[]{
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968878,
        2130968880,
        2130969225,
        2130969383
    };

    /**
     * Holds two ids.
     */
    public static final int[] MenuAttrIds = new int[]{
        16843436,
        16843437
    };

    /**
     * Holds six ids. All but the last also appear in PopupAttrIds.
     */
    public static final int[] NavigationAttrIds = new int[]{
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    /**
     * Holds 23 ids. It includes five ids from NavigationAttrIds, one of which is also the first
     * entry of MiscAttrIds.
     */
    public static final int[] PopupAttrIds = new int[]{
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968591,
        2130968611,
        2130968613,
        2130968621,
        2130968816,
        2130969016,
        2130969017,
        2130969266,
        2130969381,
        2130969553
    };

    /**
     * Holds nine ids. The first also appears in FontFamilyAttrIds.
     */
    public static final int[] RadioGroupAttrIds = new int[]{
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969320,
        2130969426
    };

    /**
     * Holds three ids. The second is also the second entry of SeekBarAttrIds.
     */
    public static final int[] RatingBarAttrIds = new int[]{
        16843126,
        16843465,
        2130969282
    };

    /**
     * Holds two ids.
     */
    public static final int[] ScrollViewAttrIds = new int[]{
        2130969285,
        2130969291
    };

    /**
     * Holds 17 ids. The second is shared with ThemeAttrIds.
     */
    public static final int[] SearchViewAttrIds = new int[]{
        16842970,
        16843039,
        16843296,
        16843364,
        2130968770,
        2130968807,
        2130968869,
        2130968989,
        2130969018,
        2130969074,
        2130969332,
        2130969333,
        2130969362,
        2130969363,
        2130969427,
        2130969435,
        2130969587
    };

    /**
     * Holds five ids. The last one also appears in ActionBarAttrIds and TextAppearanceAttrIds.
     */
    public static final int[] SeekBarAttrIds = new int[]{
        16842930,
        16843126,
        16843131,
        16843362,
        2130969315
    };

    /**
     * Holds 14 ids. The third is shared with ChipAttrIds.
     */
    public static final int[] SwitchAttrIds = new int[]{
        16843044,
        16843045,
        16843074,
        2130969386,
        2130969401,
        2130969437,
        2130969438,
        2130969440,
        2130969524,
        2130969525,
        2130969526,
        2130969557,
        2130969564,
        2130969565
    };

    /**
     * Holds 16 ids. The last four repeat four ids of DrawerAttrIds in the same order.
     */
    public static final int[] TabLayoutAttrIds = new int[]{
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130968974,
        2130968983,
        2130969472,
        2130969506
    };

    /**
     * Holds 30 ids. Ten of them also appear in ActionBarAttrIds, and the first is shared with
     * LinearLayoutAttrIds.
     */
    public static final int[] TextAppearanceAttrIds = new int[]{
        16842927,
        16843072,
        2130968697,
        2130968778,
        2130968779,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130968822,
        2130969167,
        2130969168,
        2130969218,
        2130969226,
        2130969257,
        2130969258,
        2130969315,
        2130969428,
        2130969429,
        2130969430,
        2130969536,
        2130969538,
        2130969539,
        2130969540,
        2130969541,
        2130969542,
        2130969543,
        2130969544,
        2130969545
    };

    /**
     * Holds five ids. The second is shared with SearchViewAttrIds.
     */
    public static final int[] ThemeAttrIds = new int[]{
        16842752,
        16842970,
        2130969287,
        2130969290,
        2130969516
    };

    /**
     * Holds three ids.
     */
    public static final int[] ToolbarAttrIds = new int[]{
        16842964,
        2130968650,
        2130968651
    };

    /**
     * Holds three ids. The first also appears in NavigationAttrIds and PopupAttrIds, and the
     * second in ButtonBarAttrIds.
     */
    public static final int[] MiscAttrIds = new int[]{
        16842960,
        16842994,
        16842995
    };
}
