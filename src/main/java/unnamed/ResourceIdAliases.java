/*
 * Exposes 57 int values, resourceId0 through resourceId56, by copying each from the field of the
 * same name on LibraryResourceIds. The copies are taken once, in the order they appear, when the
 * JVM initializes this class. Code that reads these fields therefore sees what LibraryResourceIds
 * held at that moment. The class has no methods, and all of its state is these static fields. They
 * are neither final nor private, so any code can reassign one, and such a write changes only this
 * class's copy.
 */
package unnamed;

/**
 * Marking the class final stops subclassing but does not stop reassignment of its fields. Callers
 * should treat the values as read-only by convention, because nothing here enforces it.
 */
public final class ResourceIdAliases {
    /**
     * Each field copies a primitive int, so it holds a snapshot. If LibraryResourceIds.resourceId0
     * is reassigned after this class is initialized, this field keeps the earlier number. If
     * LibraryResourceIds is still partway through its own initialization at that point, as in a
     * circular initialization, the copied value is whatever it holds then, possibly the default 0.
     * The SuppressWarnings annotation only silences the unused-field warning and has no run-time
     * effect.
     */
    @SuppressWarnings("unused")
    public static int resourceId0 = LibraryResourceIds.resourceId0;
    @SuppressWarnings("unused")
    public static int resourceId1 = LibraryResourceIds.resourceId1;
    @SuppressWarnings("unused")
    public static int resourceId2 = LibraryResourceIds.resourceId2;
    @SuppressWarnings("unused")
    public static int resourceId3 = LibraryResourceIds.resourceId3;
    @SuppressWarnings("unused")
    public static int resourceId4 = LibraryResourceIds.resourceId4;
    @SuppressWarnings("unused")
    public static int resourceId5 = LibraryResourceIds.resourceId5;
    @SuppressWarnings("unused")
    public static int resourceId6 = LibraryResourceIds.resourceId6;
    @SuppressWarnings("unused")
    public static int resourceId7 = LibraryResourceIds.resourceId7;
    @SuppressWarnings("unused")
    public static int resourceId8 = LibraryResourceIds.resourceId8;
    @SuppressWarnings("unused")
    public static int resourceId9 = LibraryResourceIds.resourceId9;
    @SuppressWarnings("unused")
    public static int resourceId10 = LibraryResourceIds.resourceId10;
    @SuppressWarnings("unused")
    public static int resourceId11 = LibraryResourceIds.resourceId11;
    @SuppressWarnings("unused")
    public static int resourceId12 = LibraryResourceIds.resourceId12;
    @SuppressWarnings("unused")
    public static int resourceId13 = LibraryResourceIds.resourceId13;
    @SuppressWarnings("unused")
    public static int resourceId14 = LibraryResourceIds.resourceId14;
    @SuppressWarnings("unused")
    public static int resourceId15 = LibraryResourceIds.resourceId15;
    @SuppressWarnings("unused")
    public static int resourceId16 = LibraryResourceIds.resourceId16;
    @SuppressWarnings("unused")
    public static int resourceId17 = LibraryResourceIds.resourceId17;
    @SuppressWarnings("unused")
    public static int resourceId18 = LibraryResourceIds.resourceId18;
    @SuppressWarnings("unused")
    public static int resourceId19 = LibraryResourceIds.resourceId19;
    @SuppressWarnings("unused")
    public static int resourceId20 = LibraryResourceIds.resourceId20;
    @SuppressWarnings("unused")
    public static int resourceId21 = LibraryResourceIds.resourceId21;
    @SuppressWarnings("unused")
    public static int resourceId22 = LibraryResourceIds.resourceId22;
    @SuppressWarnings("unused")
    public static int resourceId23 = LibraryResourceIds.resourceId23;
    @SuppressWarnings("unused")
    public static int resourceId24 = LibraryResourceIds.resourceId24;
    @SuppressWarnings("unused")
    public static int resourceId25 = LibraryResourceIds.resourceId25;
    /**
     * Every pair from here to the end follows the same pattern: the alias name matches the source
     * name exactly and the value passes through unchanged. Adding or renaming an id means changing
     * both classes together, or this initializer stops compiling.
     */
    @SuppressWarnings("unused")
    public static int resourceId26 = LibraryResourceIds.resourceId26;
    @SuppressWarnings("unused")
    public static int resourceId27 = LibraryResourceIds.resourceId27;
    @SuppressWarnings("unused")
    public static int resourceId28 = LibraryResourceIds.resourceId28;
    @SuppressWarnings("unused")
    public static int resourceId29 = LibraryResourceIds.resourceId29;
    @SuppressWarnings("unused")
    public static int resourceId30 = LibraryResourceIds.resourceId30;
    @SuppressWarnings("unused")
    public static int resourceId31 = LibraryResourceIds.resourceId31;
    @SuppressWarnings("unused")
    public static int resourceId32 = LibraryResourceIds.resourceId32;
    @SuppressWarnings("unused")
    public static int resourceId33 = LibraryResourceIds.resourceId33;
    @SuppressWarnings("unused")
    public static int resourceId34 = LibraryResourceIds.resourceId34;
    @SuppressWarnings("unused")
    public static int resourceId35 = LibraryResourceIds.resourceId35;
    @SuppressWarnings("unused")
    public static int resourceId36 = LibraryResourceIds.resourceId36;
    @SuppressWarnings("unused")
    public static int resourceId37 = LibraryResourceIds.resourceId37;
    @SuppressWarnings("unused")
    public static int resourceId38 = LibraryResourceIds.resourceId38;
    @SuppressWarnings("unused")
    public static int resourceId39 = LibraryResourceIds.resourceId39;
    /**
     * Initialization runs in the order the fields appear, one read per field. A failure while
     * reading any source field, such as an exception during LibraryResourceIds' own
     * initialization, makes this whole class fail to initialize, not just this alias.
     */
    @SuppressWarnings("unused")
    public static int resourceId40 = LibraryResourceIds.resourceId40;
    @SuppressWarnings("unused")
    public static int resourceId41 = LibraryResourceIds.resourceId41;
    @SuppressWarnings("unused")
    public static int resourceId42 = LibraryResourceIds.resourceId42;
    @SuppressWarnings("unused")
    public static int resourceId43 = LibraryResourceIds.resourceId43;
    @SuppressWarnings("unused")
    public static int resourceId44 = LibraryResourceIds.resourceId44;
    @SuppressWarnings("unused")
    public static int resourceId45 = LibraryResourceIds.resourceId45;
    @SuppressWarnings("unused")
    public static int resourceId46 = LibraryResourceIds.resourceId46;
    @SuppressWarnings("unused")
    public static int resourceId47 = LibraryResourceIds.resourceId47;
    @SuppressWarnings("unused")
    public static int resourceId48 = LibraryResourceIds.resourceId48;
    @SuppressWarnings("unused")
    public static int resourceId49 = LibraryResourceIds.resourceId49;
    @SuppressWarnings("unused")
    public static int resourceId50 = LibraryResourceIds.resourceId50;
    @SuppressWarnings("unused")
    public static int resourceId51 = LibraryResourceIds.resourceId51;
    @SuppressWarnings("unused")
    public static int resourceId52 = LibraryResourceIds.resourceId52;
    @SuppressWarnings("unused")
    public static int resourceId53 = LibraryResourceIds.resourceId53;
    @SuppressWarnings("unused")
    public static int resourceId54 = LibraryResourceIds.resourceId54;
    @SuppressWarnings("unused")
    public static int resourceId55 = LibraryResourceIds.resourceId55;
    /**
     * resourceId56 is the last alias, and the range runs without gaps from 0. An id beyond it,
     * such as resourceId57, is not reachable through this class even if LibraryResourceIds defines
     * it, until a matching field is added here.
     */
    @SuppressWarnings("unused")
    public static int resourceId56 = LibraryResourceIds.resourceId56;
}
