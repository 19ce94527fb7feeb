package syrenia.security.yiv;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's context for getHtmlFull: it records the reports and answers transform with a set result.
 */
public class RecordingContext implements ExtendedHtmlFullContext {
    public int flags;
    public String subset;
    public int allow;
    public String[] domains;
    public String blockedUrl;
    public String linkWarn;
    /** What transform answers, and the URL it writes for OK. */
    public TransformResult answer = TransformResult.SPECIAL;
    public String replacement;
    public final List<String> reports = new ArrayList<String>();
    public final List<String> transforms = new ArrayList<String>();

    public RecordingContext(int flags, String subset) {
        this.flags = flags;
        this.subset = subset;
    }

    /** The same settings seen through the plain HtmlFullContext alone. */
    public HtmlFullContext plain() {
        // The wrapper reads the outer fields on every call, so changing flags or subset after
        // plain() still takes effect through it.
        final RecordingContext full = this;
        return new HtmlFullContext() {
            public void report(int kind, String tag, String attr, String value) {
                full.report(kind, tag, attr, value);
            }

            public int getFlags() {
                return full.flags;
            }

            public String getSubset() {
                return full.subset;
            }
        };
    }

    public void report(int kind, String tag, String attr, String value) {
        // Drops the YIV_REPORT_KIND_ prefix, so an allowed p tag with no attribute is recorded as
        // "TAG_ALLOWED p null null".
        reports.add(YIV.getKind(kind).substring("YIV_REPORT_KIND_".length()) + " " + tag + " " + attr + " " + value);
    }

    public TransformResult transform(Reason reason, String attr, String parent, String url, StringBuffer retn) {
        transforms.add(reason + " " + parent + " " + attr + " " + url);
        // When replacement is null nothing is appended, so retn stays as the library passed it in.
        if (replacement != null) {
            retn.append(replacement);
        }
        return answer;
    }

    public int getFlags() {
        return flags;
    }

    public String getSubset() {
        return subset;
    }

    public String getBlockedUrl() {
        return blockedUrl;
    }

    public String getRestrict() {
        return "restrict";
    }

    public String getPswdWarn() {
        return "pswd";
    }

    public String getFormWarn() {
        return "form";
    }

    public String getLinkWarn() {
        return linkWarn;
    }

    public int getAllow() {
        return allow;
    }

    public String[] getDomains() {
        return domains;
    }
}
