package com.github.norlarel.clans.wire;

/** A clan right; each has the rank that holds it by default. */
public enum Right {
    /**
     * Wire names are these constant names, so renaming a constant changes what of() accepts.
     */
    INVITE("Пригласить в клан", Rank.DEPUTY),
    REJECT_REQUEST("Отклонить заявку", Rank.DEPUTY),
    KICK("Выгнать из клана", Rank.DEPUTY),
    UPGRADE("Прокачать уровень клана", Rank.LEADER),
    CHANGE_NAME("Изменить название клана", Rank.LEADER),
    CHANGE_DESCRIPTION("Изменить описание клана", Rank.DEPUTY),
    CHANGE_GREETINGS("Изменить приветствие клана", Rank.DEPUTY),
    CHANGE_ICON("Изменить значок клана", Rank.LEADER),
    MEMBER_INFO("Посмотреть информацию об участнике", Rank.MEMBER),
    MEMBER_MESSAGE("Написать участнику клана", Rank.MEMBER),
    HELP("Запросить помощь", Rank.MEMBER);

    private final String said;
    private final Rank byDefault;

    Right(String said, Rank byDefault) {
        this.said = said;
        this.byDefault = byDefault;
    }

    /** What players see. */
    public String said() {
        return said;
    }

    /** The rank that has this right by default. */
    public Rank byDefault() {
        return byDefault;
    }

    /** Parses a name from the wire, or null for an unknown one. */
    public static Right of(String text) {
        // Matching ignores case, so "kick" and "KICK" both parse.
        if (text != null)
            for (int i = 0; i < values().length; i++)
                if (values()[i].name().equalsIgnoreCase(text)) return values()[i];
        // Unlike Rank.of there is no fallback, so callers must check for null before use.
        return null;
    }
}
