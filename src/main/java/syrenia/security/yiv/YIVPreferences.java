/*
 * Holds the flags and domain list for YIV.getHostPortFull; the defaults are 0 and null.
 */
package syrenia.security.yiv;

public class YIVPreferences {

    protected int flags = 0;
    protected String[] domains = null;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * The array is cloned on both get and set, so later edits to a caller's array never change the
     * stored list.
     */
    public String[] getDomains() {
        if (domains == null) {
            return null;
        }
        return domains.clone();
    }

    public void setDomains(String[] domains) {
        if (domains != null) {
            this.domains = domains.clone();
        } else {
            this.domains = null;
        }
    }
}
