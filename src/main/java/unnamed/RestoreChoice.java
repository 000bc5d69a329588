/*
 * A restore option whose checked state lives in the RestoreState singleton, keyed by restoreId,
 * rather than in this object. getSummary returns the fixed summary for options without a toggle,
 * and otherwise summaryOn or summaryOff according to the stored state.
 */
package unnamed;

public final class RestoreChoice {
    public boolean enabled;
    public boolean hasToggle;
    public boolean hidden;
    public String label;
    public long lastUpdated;
    public int iconResource = 0;
    public final int restoreId;
    public String summary;
    public String summaryOff;
    public String summaryOn;

    public RestoreChoice(int restoreId) {
        this.restoreId = restoreId;
    }

    public final String getSummary() {
        if (!this.hasToggle) {
            return this.summary;
        }
        return RestoreState.getInstance().isEnabled(this.restoreId) ? this.summaryOn : this.summaryOff;
    }

    /**
     * Sets both state texts to the same value, so a toggled option shows this text whether checked
     * or not.
     */
    public final void setSummaryText(String str) {
        this.summaryOn = str;
        this.summaryOff = str;
    }

    public final void setChecked(boolean z) {
        RestoreState restoreState = RestoreState.getInstance();
        restoreState.disabledCodes.put(this.restoreId, z);
    }

    public final boolean isChecked() {
        return RestoreState.getInstance().isEnabled(this.restoreId);
    }
}
