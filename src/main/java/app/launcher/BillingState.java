package app.launcher;

/**
 * What the verified purchases say about Pro: whether it is unlocked, whether a subscription is or
 * was running and whether the free trial was used. The locked state is the one to start from:
 * only a verified purchase makes a state with Pro unlocked.
 */
public final class BillingState {
    public static final BillingState LOCKED = new BillingState(false, false, false, false, false);

    private final boolean proUnlocked;
    private final boolean subscribed;
    private final boolean wasSubscribed;
    private final boolean trialUsed;
    private final boolean testToken;

    public BillingState(boolean proUnlocked, boolean subscribed, boolean wasSubscribed,
                        boolean trialUsed, boolean testToken) {
        this.proUnlocked = proUnlocked;
        this.subscribed = subscribed;
        this.wasSubscribed = wasSubscribed;
        this.trialUsed = trialUsed;
        this.testToken = testToken;
        this.purchased = proUnlocked;
        this.fontAllowed = proUnlocked;
    }

    public boolean getProUnlocked() {
        return proUnlocked;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public boolean getWasSubscribed() {
        return wasSubscribed;
    }

    public boolean getTrialUsed() {
        return trialUsed;
    }

    /** The purchase was made with a test token of the billing service. */
    public boolean isTestToken() {
        return testToken;
    }

    /** A free trial can be offered to a user without Pro who never had one. */
    public boolean getTrialAvailable() {
        return !proUnlocked && !trialUsed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BillingState)) {
            return false;
        }
        BillingState other = (BillingState) o;
        return proUnlocked == other.proUnlocked && subscribed == other.subscribed
                && wasSubscribed == other.wasSubscribed && trialUsed == other.trialUsed
                && testToken == other.testToken;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(proUnlocked);
        result = 31 * result + Boolean.hashCode(subscribed);
        result = 31 * result + Boolean.hashCode(wasSubscribed);
        result = 31 * result + Boolean.hashCode(trialUsed);
        return 31 * result + Boolean.hashCode(testToken);
    }

    @Override
    public String toString() {
        return "BillingState(proUnlocked=" + proUnlocked + ", subscribed=" + subscribed
                + ", wasSubscribed=" + wasSubscribed + ", trialUsed=" + trialUsed
                + ", isTestToken=" + testToken + ")";
    }

    /** Whether icon packs that need pro, such as the built-in dots, may stay selected. */
    public boolean getNamesPacks() {
        return getProUnlocked();
    }

    /** A purchase went through: the pro features are unlocked. */
    public boolean getPurchaseCompleted() {
        return proUnlocked;
    }

    /** Whether the purchase screen offers to manage the subscription: only while one runs. */
    public boolean getShowManageButton() {
        return subscribed;
    }

    // Appended (AppSelectionAdapter): whether the paid features are unlocked.
    public boolean isUnlocked() {
        return proUnlocked;
    }

    // Appended (SesameIntegration): whether Pro was bought, read as a field; the same as proUnlocked.
    public final boolean purchased;

    /** Whether custom fonts may be added: the same as proUnlocked. */
    public final boolean fontAllowed;
}
