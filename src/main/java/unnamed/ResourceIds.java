/*
 * Holds sixty-five static int resource ids, copied in the static initializer from the matching
 * fields of ResourceIdValues. Callers read ResourceIds.resIdN instead of the source class. Each
 * resIdN here receives ResourceIdValues.resIdN with the same number, so the two classes stay
 * aligned only while the names line up.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed; it holds only static state.
 */
public final class ResourceIds {
    /**
     * None of these fields is final, so any code can reassign them after initialization, and later
     * readers see the new value. Because they are not constant variables, they cannot serve as
     * switch case labels, and their reads are not inlined at compile time; each access reads the
     * current field.
     */
    public static int resId1;
    public static int resId2;
    public static int resId3;
    public static int resId4;
    public static int resId5;
    public static int resId6;
    public static int resId7;
    public static int resId8;
    public static int resId9;
    public static int resId10;
    public static int resId11;
    public static int resId12;
    public static int resId13;
    public static int resId14;
    public static int resId15;
    public static int resId16;
    public static int resId17;
    public static int resId18;
    public static int resId19;
    public static int resId20;
    public static int resId21;
    public static int resId22;
    public static int resId23;
    public static int resId24;
    public static int resId25;
    public static int resId26;
    public static int resId27;
    public static int resId28;
    public static int resId29;
    public static int resId30;
    public static int resId31;
    public static int resId32;
    public static int resId33;
    public static int resId34;
    public static int resId35;
    public static int resId36;
    public static int resId37;
    public static int resId38;
    public static int resId39;
    public static int resId40;
    public static int resId41;
    public static int resId42;
    public static int resId43;
    public static int resId44;
    public static int resId45;
    public static int resId46;
    public static int resId47;
    public static int resId48;
    public static int resId49;
    public static int resId50;
    public static int resId51;
    public static int resId52;
    public static int resId53;
    public static int resId54;
    public static int resId55;
    public static int resId56;
    public static int resId57;
    public static int resId58;
    public static int resId59;
    public static int resId60;
    public static int resId61;
    public static int resId62;
    public static int resId63;
    public static int resId64;
    public static int resId65;

    static {
        // Runs once, when the class is first initialized, for example on the first read of any
        // field; until then every field is 0. The assignments run in order from resId1 to resId65.
        // Unless ResourceIdValues holds compile-time constants, each read of it first triggers
        // that class's own initialization if it has not yet happened.
        resId1 = ResourceIdValues.resId1;
        resId2 = ResourceIdValues.resId2;
        resId3 = ResourceIdValues.resId3;
        resId4 = ResourceIdValues.resId4;
        resId5 = ResourceIdValues.resId5;
        resId6 = ResourceIdValues.resId6;
        resId7 = ResourceIdValues.resId7;
        resId8 = ResourceIdValues.resId8;
        resId9 = ResourceIdValues.resId9;
        resId10 = ResourceIdValues.resId10;
        resId11 = ResourceIdValues.resId11;
        resId12 = ResourceIdValues.resId12;
        resId13 = ResourceIdValues.resId13;
        resId14 = ResourceIdValues.resId14;
        resId15 = ResourceIdValues.resId15;
        resId16 = ResourceIdValues.resId16;
        resId17 = ResourceIdValues.resId17;
        resId18 = ResourceIdValues.resId18;
        resId19 = ResourceIdValues.resId19;
        resId20 = ResourceIdValues.resId20;
        resId21 = ResourceIdValues.resId21;
        resId22 = ResourceIdValues.resId22;
        resId23 = ResourceIdValues.resId23;
        resId24 = ResourceIdValues.resId24;
        resId25 = ResourceIdValues.resId25;
        resId26 = ResourceIdValues.resId26;
        resId27 = ResourceIdValues.resId27;
        resId28 = ResourceIdValues.resId28;
        resId29 = ResourceIdValues.resId29;
        resId30 = ResourceIdValues.resId30;
        resId31 = ResourceIdValues.resId31;
        resId32 = ResourceIdValues.resId32;
        resId33 = ResourceIdValues.resId33;
        resId34 = ResourceIdValues.resId34;
        resId35 = ResourceIdValues.resId35;
        resId36 = ResourceIdValues.resId36;
        resId37 = ResourceIdValues.resId37;
        resId38 = ResourceIdValues.resId38;
        resId39 = ResourceIdValues.resId39;
        resId40 = ResourceIdValues.resId40;
        resId41 = ResourceIdValues.resId41;
        resId42 = ResourceIdValues.resId42;
        resId43 = ResourceIdValues.resId43;
        resId44 = ResourceIdValues.resId44;
        resId45 = ResourceIdValues.resId45;
        resId46 = ResourceIdValues.resId46;
        resId47 = ResourceIdValues.resId47;
        resId48 = ResourceIdValues.resId48;
        resId49 = ResourceIdValues.resId49;
        resId50 = ResourceIdValues.resId50;
        resId51 = ResourceIdValues.resId51;
        resId52 = ResourceIdValues.resId52;
        resId53 = ResourceIdValues.resId53;
        resId54 = ResourceIdValues.resId54;
        resId55 = ResourceIdValues.resId55;
        resId56 = ResourceIdValues.resId56;
        resId57 = ResourceIdValues.resId57;
        resId58 = ResourceIdValues.resId58;
        resId59 = ResourceIdValues.resId59;
        resId60 = ResourceIdValues.resId60;
        resId61 = ResourceIdValues.resId61;
        resId62 = ResourceIdValues.resId62;
        resId63 = ResourceIdValues.resId63;
        resId64 = ResourceIdValues.resId64;
        // Last of the sixty-five copies. A new field needs both a declaration above and a matching
        // line here, or it stays 0.
        resId65 = ResourceIdValues.resId65;
    }
}
