package com.github.norlarel.clans.wire;

/** A heir's standing in the clan. */
public enum Rank {
    /**
     * Declaration order is the ranking, lowest first; atLeast compares ordinals, so reordering
     * changes who outranks whom.
     */
    MEMBER("Участник"),
    LIEUTENANT("Офицер"),
    DEPUTY("Заместитель"),
    LEADER("Лидер");

    private final String said;

    Rank(String said) {
        this.said = said;
    }

    /** What players see. */
    public String said() {
        return said;
    }

    /** Same rank or higher. */
    public boolean atLeast(Rank rank) {
        return ordinal() >= rank.ordinal();
    }

    /** Parses a name from the wire; anything unknown is a plain {@link #MEMBER}. */
    public static Rank of(String text) {
        if (text != null)
            for (int i = 0; i < values().length; i++)
                if (values()[i].name().equalsIgnoreCase(text)) return values()[i];
        // Null and unknown names both land here.
        return MEMBER;
    }
}
