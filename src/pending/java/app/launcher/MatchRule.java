/*
 * Message holding a match type, a case-sensitivity flag, a pattern string and a list of values,
 * with field presence tracked in a bit field. One default instance is created in the static block
 * and registered with the base class. dispatch answers the base class's numbered requests with
 * that instance, a new message, a builder or a schema description.
 */
package app.launcher;

import java.util.List;

public final class MatchRule extends ProtoMessageBase<MatchRule, ProtoBuilder> implements MessageOrBuilder {
    private static final MatchRule DEFAULT_INSTANCE;
    private int bitField;
    private boolean caseSensitive_;
    private int matchType_;
    private String pattern_ = "";
    private ProtoList<String> values_ = (ProtoList<String>) (ProtoList) ProtoLists.EMPTY;

    public final boolean isFieldOneSet() {
        return (this.bitField & 1) != 0;
    }

    public final boolean isFieldTwoSet() {
        return (this.bitField & 2) != 0;
    }

    public final com.google.android.gms.internal.measurement.MatchType getMatchType() {
        com.google.android.gms.internal.measurement.MatchType matchType = com.google.android.gms.internal.measurement.MatchType.fromValue(this.matchType_);
        // Codes that fromValue does not recognise map to UNKNOWN_MATCH_TYPE instead of null.
        return matchType == null ? com.google.android.gms.internal.measurement.MatchType.UNKNOWN_MATCH_TYPE : matchType;
    }

    public final boolean isFieldFourSet() {
        return (this.bitField & 4) != 0;
    }

    public final boolean isCaseSensitive() {
        return this.caseSensitive_;
    }

    public final String getPattern() {
        return this.pattern_;
    }

    public final int getValuesCount() {
        return this.values_.size();
    }

    public final List<String> getValuesList() {
        // Returns the stored list itself, not a copy.
        return this.values_;
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // The request code is shifted down by one. Code 1 yields the byte 1, 3 the message info, 4
        // a new message, 5 a builder and 6 the default instance, and any other code yields null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objects = {"", "", MatchTypeVerifier.INSTANCE, "", "", ""};
            MatchRule matchRule = DEFAULT_INSTANCE;
            return new RawMessageInfo(matchRule, "", objects);
        } else if (i2 == 3) {
            return new MatchRule();
        } else if (i2 == 4) {
            return new ProtoBuilder(1);
        } else if (i2 != 5) {
            return null;
        } else {
            return DEFAULT_INSTANCE;
        }
    }

    public static MatchRule getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        MatchRule matchRule = new MatchRule();
        DEFAULT_INSTANCE = matchRule;
        ProtoMessageBase.registerDefaultInstance(MatchRule.class, matchRule);
    }

    public static MatchRule getDefaultInstanceShared() {
        return DEFAULT_INSTANCE;
    }
}
