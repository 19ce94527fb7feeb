/*
 * Stand-in for the native library syrenia_yiv, which InputValidationJNI loads and which can't be
 * had here. It is a plain replacement written from its Java callers, their Javadoc and the
 * constants in syrenia.security.yiv.constants: every result is computed from the input. It works
 * on the Java chars (UTF-16) and keeps to what the project's filters need.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

/* The constants of syrenia.security.yiv.constants, one list per kind. */
#define RESULT_CONSTANTS(X) \
    X(YIV_RESULT_OK, 0) \
    X(YIV_RESULT_BAD_PARAM, -1) \
    X(YIV_RESULT_OUTLEN_SMALL, -2) \
    X(YIV_RESULT_EMPTY_IN, -3) \
    X(YIV_RESULT_BAD_CHARSET, -4) \
    X(YIV_RESULT_NO_MEMORY, -5) \
    X(YIV_RESULT_BAD_IN, -11) \
    X(YIV_RESULT_INTERNAL_ERR, -12) \
    X(YIV_RESULT_DISALLOWED, -23) \
    X(YIV_RESULT_NO_TAGS, -24) \
    X(YIV_RESULT_SPECIAL, -25)

#define FLAG_CONSTANTS(X) \
    X(YIV_FLAG_NONE, 0x00000000) \
    X(YIV_FLAG_STRIP_LOW, 0x00000001) \
    X(YIV_FLAG_STRIP_HIGH, 0x00000002) \
    X(YIV_FLAG_COOK_LOW, 0x00000004) \
    X(YIV_FLAG_COOK_HIGH, 0x00000008) \
    X(YIV_FLAG_ALLOW_SIGN, 0x00000010) \
    X(YIV_FLAG_ALLOW_FRACTION, 0x00000020) \
    X(YIV_FLAG_ALLOW_THOUSAND, 0x00000040) \
    X(YIV_FLAG_LEAVE_WHITESP, 0x00000080) \
    X(YIV_FLAG_ENCODE_AMP, 0x00000100) \
    X(YIV_FLAG_ANY_PORT, 0x00000200) \
    X(YIV_FLAG_COOK_BRACE, 0x00000400) \
    X(YIV_FLAG_YAHOO_ONLY, 0x00000800) \
    X(YIV_FLAG_TRACE, 0x00001000) \
    X(YIV_FLAG_REPORT, 0x00002000) \
    X(YIV_FLAG_DEBUG, 0x00004000) \
    X(YIV_FLAG_REPORT_CHANGED, 0x00008000) \
    X(YIV_FLAG_RELATIVE_URL, 0x00010000) \
    X(YIV_FLAG_DUBIOUS_URL, 0x00020000) \
    X(YIV_FLAG_CHECK_DOMAIN, 0x00040000) \
    X(YIV_FLAG_CONVERT_IDN, 0x00080000) \
    X(YIV_FLAG_UNSAFE_QUOTES, 0x00100000) \
    X(YIV_FLAG_UNSAFE_TAGS, 0x00200000) \
    X(YIV_FLAG_UNSAFE_SLASHES, 0x00400000) \
    X(YIV_FLAG_UNSAFE_CMNTS, 0x00800000) \
    X(YIV_FLAG_ALLOW_IPV6, 0x01000000) \
    X(YIV_FLAG_UNSAFE_SPACES, 0x02000000) \
    X(YIV_FLAG_WIPE_ALL, 0x04000000) \
    X(YIV_FLAG_ALLOW_SEQUENCE_PERIOD, 0x08000000) \
    X(YIV_FLAG_ALLOW_HEX, 0x10000000)

#define SUBSET_CONSTANTS(X) \
    X(YIV_HTML_NO_TAGS, 0) \
    X(YIV_HTML_TEST_TAGS, 1) \
    X(YIV_HTML_TEXT_TAGS, 2) \
    X(YIV_HTML_STXT_TAGS, 3) \
    X(YIV_HTML_Y360_TAGS, 4) \
    X(YIV_HTML_MAIL_TAGS, 5) \
    X(YIV_HTML_BOARD_TAGS, 6) \
    X(YIV_HTML_OPENMOD_TAGS, 7) \
    X(YIV_HTML_MOBMKT_TAGS, 8) \
    X(YIV_HTML_TRAVEL_TAGS, 9) \
    X(YIV_HTML_HOTJOBS_TAGS, 10) \
    X(YIV_HTML_MY_TAGS, 11) \
    X(YIV_HTML_TW360_TAGS, 12) \
    X(YIV_HTML_NULL_TAGS, 13) \
    X(YIV_HTML_LINEBREAK_TAGS, 14) \
    X(YIV_HTML_SIMPLE_FEED_TAGS, 15) \
    X(YIV_HTML_NEWS_FEED_TAGS, 16) \
    X(YIV_HTML_HKMEDIA_FEED_TAGS, 17) \
    X(YIV_HTML_JP_PHOTO_TAGS, 18) \
    X(YIV_HTML_HK360_TAGS, 19) \
    X(YIV_HTML_PROF_TAGS, 20) \
    X(YIV_HTML_PROF_STYLE_TAGS, 21) \
    X(YIV_HTML_PROF_INPUT_TAGS, 22) \
    X(YIV_HTML_TW_AUCTIONS_TAGS, 23) \
    X(YIV_HTML_INDIA_MOVIE_TAGS, 24) \
    X(YIV_HTML_WDL_TAGS, 25) \
    X(YIV_HTML_WOMEN_POST_TAGS, 26) \
    X(YIV_HTML_WOMEN_COMMENT_TAGS, 27) \
    X(YIV_HTML_WRETCH_TAGS, 28) \
    X(YIV_HTML_SEARCH_TAGS, 29) \
    X(YIV_HTML_WOMEN_DESC_TAGS, 30) \
    X(YIV_HTML_RTE_TAGS, 31) \
    X(YIV_HTML_KR_NEWS_SPONSOR_ADS_TAGS, 32) \
    X(YIV_HTML_PSI_TAGS, 33) \
    X(YIV_HTML_WOMEN_PHOTO_DESCRIPTION_TAGS, 34) \
    X(YIV_HTML_EPT_TAGS, 35) \
    X(YIV_HTML_RTE_VID_TAGS, 36) \
    X(YIV_HTML_NITF_TAGS, 37) \
    X(YIV_HTML_WEBDUNIA_TAGS, 38) \
    X(YIV_HTML_YAP_INPUT_TAGS, 39) \
    X(YIV_HTML_TW_MEDIA_TAGS, 40) \
    X(YIV_HTML_VNBLOG_TAGS, 41) \
    X(YIV_HTML_NEWSML_TAGS, 42) \
    X(YIV_HTML_KR360_TAGS, 43) \
    X(YIV_HTML_KRNEWS_FEED_TAGS, 44) \
    X(YIV_HTML_ETEXT_TAGS, 45) \
    X(YIV_HTML_OCP_TAGS, 46) \
    X(YIV_HTML_DEALCENTER_TAGS, 47) \
    X(YIV_HTML_ANSWERPEDIA_RTE_TAGS, 48) \
    X(YIV_HTML_IGN_TAGS, 49) \
    X(YIV_HTML_YAP_SMALLVIEW_TAGS, 50) \
    X(YIV_HTML_KR_PYRAMID_TAGS, 51) \
    X(YIV_HTML_ASTROLOGY_TAGS, 52) \
    X(YIV_HTML_ASIAMB_RTE_TAGS, 53) \
    X(YIV_HTML_ASIAMB_ADMIN_TAGS, 54) \
    X(YIV_HTML_CONTENT_FEED_BODY_TAGS, 55) \
    X(YIV_HTML_CONTENT_BODY_TAGS, 56) \
    X(YIV_HTML_CONTENT_FULL_TAGS, 57) \
    X(YIV_HTML_CONTENT_FEED_HEADLINE_TAGS, 58) \
    X(YIV_HTML_CONTENT_HEADLINE_TAGS, 59) \
    X(YIV_HTML_METRO_TAGS, 60) \
    X(YIV_HTML_SHINE_RECIPE_TAGS, 61) \
    X(YIV_HTML_TW_MONDAY_TAGS, 62) \
    X(YIV_HTML_DIC_SEARCH_TAGS, 63) \
    X(YIV_HTML_HOSTED_SEARCH_TAGS, 64) \
    X(YIV_HTML_JP_BLOG_TAGS, 65) \
    X(YIV_HTML_MEDIA_BLOG_TAGS, 66) \
    X(YIV_HTML_LIFESTYLELITE_TAGS, 67) \
    X(YIV_HTML_ASSOCIATEDCONTENT_EDITOR_TAGS, 68) \
    X(YIV_HTML_ASSOCIATEDCONTENT_USER_TAGS, 69) \
    X(YIV_HTML_ASSOCIATEDCONTENT_HEADLINE_TAGS, 70) \
    X(YIV_HTML_HYPERLOCAL_FEED_TAGS, 71)

#define REPORT_CONSTANTS(X) \
    X(YIV_REPORT_KIND_TAG, 0) \
    X(YIV_REPORT_KIND_ATTR, 1) \
    X(YIV_REPORT_KIND_PROP, 2) \
    X(YIV_REPORT_KIND_CLOSE, 3) \
    X(YIV_REPORT_KIND_COMMENT, 4) \
    X(YIV_REPORT_KIND_SWAP, 5) \
    X(YIV_REPORT_KIND_DONE, 6) \
    X(YIV_REPORT_KIND_AUTO, 7) \
    X(YIV_REPORT_KIND_PUSH, 8) \
    X(YIV_REPORT_KIND_POP, 9) \
    X(YIV_REPORT_KIND_TERMINAL, 10) \
    X(YIV_REPORT_KIND_MISMATCH, 11) \
    X(YIV_REPORT_KIND_EMPTY, 12) \
    X(YIV_REPORT_KIND_TAG_ALLOWED, 13) \
    X(YIV_REPORT_KIND_ATTR_ALLOWED, 14) \
    X(YIV_REPORT_KIND_PROP_ALLOWED, 15) \
    X(YIV_REPORT_KIND_CLOSE_ALLOWED, 16) \
    X(YIV_REPORT_KIND_BLOCKED, 17) \
    X(YIV_REPORT_KIND_BADUTF8, 18)

#define REASON_CONSTANTS(X) \
    X(YIV_REASON_CID_URL, 0) \
    X(YIV_REASON_MAILTO_URL, 1) \
    X(YIV_REASON_RELATIVE_URL, 2)

#define ALLOW_CONSTANTS(X) \
    X(YIV_HTML_ALLOW_NONE, 0x00000000) \
    X(YIV_HTML_ALLOW_SCRIPT, 0x00000001) \
    X(YIV_HTML_ALLOW_BODY, 0x00000002) \
    X(YIV_HTML_ALLOW_LINK, 0x00000004) \
    X(YIV_HTML_ALLOW_IFRAME, 0x00000008) \
    X(YIV_HTML_ALLOW_LAYER, 0x00000010) \
    X(YIV_HTML_ALLOW_APPLET, 0x00000020) \
    X(YIV_HTML_ALLOW_OBJECT, 0x00000040) \
    X(YIV_HTML_ALLOW_EMBED, 0x00000080) \
    X(YIV_HTML_ALLOW_META, 0x00000100) \
    X(YIV_HTML_ALLOW_DOCTYPE, 0x00000200) \
    X(YIV_HTML_ALLOW_CERTVID, 0x00000400) \
    X(YIV_HTML_ALLOW_OPT_NOREMOTE, 0x00010000) \
    X(YIV_HTML_ALLOW_OPT_LINKWARN, 0x00020000) \
    X(YIV_HTML_ALLOW_OPT_FORMWARN, 0x00040000) \
    X(YIV_HTML_ALLOW_OPT_PSWDWARN, 0x00080000) \
    X(YIV_HTML_ALLOW_OPT_MUNGE, 0x00100000) \
    X(YIV_HTML_ALLOW_OPT_NOSWAP, 0x00200000) \
    X(YIV_HTML_ALLOW_OPT_PAIDVID, 0x00400000) \
    X(YIV_HTML_ALLOW_OPT_CSSHACK, 0x00800000) \
    X(YIV_HTML_ALLOW_OPT_NODEPEND, 0x01000000) \
    X(YIV_HTML_ALLOW_NEVER, (jint) 0x80000000u) \
    X(YIV_HTML_ALLOW_ALL, 0x7FFFFFFF)

#define FILTER_CONSTANTS(X) \
    X(YIV_FILTER_ID_NONE, 0) \
    X(YIV_FILTER_ID_STRIP, 1) \
    X(YIV_FILTER_ID_COOKED, 2) \
    X(YIV_FILTER_ID_HTML, 3) \
    X(YIV_FILTER_ID_JS, 4) \
    X(YIV_FILTER_ID_EMAIL, 5) \
    X(YIV_FILTER_ID_NUMBER, 6) \
    X(YIV_FILTER_ID_URL, 7) \
    X(YIV_FILTER_ID_HOSTNAME, 8) \
    X(YIV_FILTER_ID_HOSTPORT, 9) \
    X(YIV_FILTER_ID_URLENCODE, 10) \
    X(YIV_FILTER_ID_CSS, 11) \
    X(YIV_FILTER_ID_PROPERTY, 12)

#define MORE_SUBSETS(X) \
    X(YIV_HTML_AC_POST_TAGS, 72) \
    X(YIV_HTML_PULSE_TAGS, 73) \
    X(YIV_HTML_JP_COMMERCE_TAGS, 74) \
    X(YIV_HTML_JP_COMMERCE_MOBILE_TAGS, 75) \
    X(YIV_HTML_YCN_DEV_POST_TAGS, 76) \
    X(YIV_HTML_TYARD_YUIRTE_TAGS, 77) \
    X(YIV_HTML_MAIL_BODY_TO_DIV_TAGS, 78) \
    X(YIV_HTML_CEM_HELP_TAGS, 79) \
    X(YIV_HTML_LIVESTAND_TAGS, 80)

#define ALL_CONSTANTS(X) RESULT_CONSTANTS(X) FLAG_CONSTANTS(X) SUBSET_CONSTANTS(X) REPORT_CONSTANTS(X) \
    REASON_CONSTANTS(X) ALLOW_CONSTANTS(X) FILTER_CONSTANTS(X)

#define ENUM_ROW(name, value) name = value,
enum { ALL_CONSTANTS(ENUM_ROW) MORE_SUBSETS(ENUM_ROW) LAST_SUBSET = 80 };

#define GETTER(name, value) \
    static jint name##_get(JNIEnv *env, jclass cls) { return name; }
ALL_CONSTANTS(GETTER)

typedef struct { const char *name; int value; } named;
#define NAME_ROW(name, value) { #name, name },
static const named SUBSET_NAMES[] = { SUBSET_CONSTANTS(NAME_ROW) MORE_SUBSETS(NAME_ROW) };
static const named ALLOW_NAMES[] = { ALLOW_CONSTANTS(NAME_ROW) { "YIV_HTML_ALLOW_TAG_BALENCE", 0x02000000 } };
static const named FILTER_NAMES[] = { FILTER_CONSTANTS(NAME_ROW) };
#define COUNT(table) ((int) (sizeof(table) / sizeof(table[0])))

#define CONTEXT "syrenia/security/yiv/HtmlFullContext"
#define EXTENDED "syrenia/security/yiv/ExtendedHtmlFullContext"
#define PREFERENCES "syrenia/security/yiv/YIVPreferences"

/* A growing run of Java chars. */
typedef struct { jchar *s; int n, cap; } buf;

static void put(buf *b, jchar c) {
    if (b->n == b->cap) {
        b->cap = b->cap ? 2 * b->cap : 64;
        b->s = realloc(b->s, b->cap * sizeof(jchar));
    }
    b->s[b->n++] = c;
}

static void putn(buf *b, const jchar *s, int n) {
    for (int i = 0; i < n; i++) {
        put(b, s[i]);
    }
}

static void puta(buf *b, const char *a) {
    while (*a) {
        put(b, (unsigned char) *a++);
    }
}

static void putf(buf *b, const char *format, unsigned value) {
    char text[24];
    snprintf(text, sizeof text, format, value);
    puta(b, text);
}

/* Appends the code point, as one char or a surrogate pair. */
static void put_cp(buf *b, unsigned cp) {
    if (cp >= 0x10000) {
        put(b, 0xD800 + ((cp - 0x10000) >> 10));
        put(b, 0xDC00 + (cp & 0x3FF));
    } else {
        put(b, cp);
    }
}

/* Appends the code point as %XX per byte of its UTF-8 form. */
static void put_pct(buf *b, unsigned cp) {
    unsigned char u[4];
    int n;
    if (cp < 0x80) {
        u[0] = cp; n = 1;
    } else if (cp < 0x800) {
        u[0] = 0xC0 | cp >> 6; u[1] = 0x80 | (cp & 0x3F); n = 2;
    } else if (cp < 0x10000) {
        u[0] = 0xE0 | cp >> 12; u[1] = 0x80 | ((cp >> 6) & 0x3F); u[2] = 0x80 | (cp & 0x3F); n = 3;
    } else {
        u[0] = 0xF0 | cp >> 18; u[1] = 0x80 | ((cp >> 12) & 0x3F); u[2] = 0x80 | ((cp >> 6) & 0x3F);
        u[3] = 0x80 | (cp & 0x3F); n = 4;
    }
    for (int i = 0; i < n; i++) {
        putf(b, "%%%02X", u[i]);
    }
}

/* Appends the chars with & < > " written as entities. */
static void put_escaped(buf *b, const jchar *s, int n) {
    for (int i = 0; i < n; i++) {
        switch (s[i]) {
        case '&': puta(b, "&amp;"); break;
        case '<': puta(b, "&lt;"); break;
        case '>': puta(b, "&gt;"); break;
        case '"': puta(b, "&quot;"); break;
        default: put(b, s[i]);
        }
    }
}

static void put_jstring(JNIEnv *env, buf *b, jstring s) {
    int n = (*env)->GetStringLength(env, s);
    for (int i = 0; i < n; i++) {
        put(b, 0);
    }
    (*env)->GetStringRegion(env, s, 0, n, b->s + b->n - n);
}

/* Reads the code point at *i and steps past it; the input holds no lone surrogate. */
static unsigned cp_next(const jchar *s, int n, int *i) {
    unsigned c = s[(*i)++];
    if (c >= 0xD800 && c <= 0xDBFF && *i < n) {
        c = 0x10000 + ((c - 0xD800) << 10) + (s[(*i)++] - 0xDC00);
    }
    return c;
}

static int lone_surrogate(const jchar *s, int n) {
    for (int i = 0; i < n; i++) {
        if (s[i] >= 0xD800 && s[i] <= 0xDBFF && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] <= 0xDFFF) {
            i++;
        } else if (s[i] >= 0xD800 && s[i] <= 0xDFFF) {
            return 1;
        }
    }
    return 0;
}

static int is_digit(unsigned c) { return c >= '0' && c <= '9'; }
static int is_alpha(unsigned c) { return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'); }
static int is_hex(unsigned c) { return is_digit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'); }
static int is_space(unsigned c) { return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f'; }
static unsigned lower(unsigned c) { return c >= 'A' && c <= 'Z' ? c + 32 : c; }
static int in_set(unsigned c, const char *set) { return c && c < 0x80 && strchr(set, c); }

/* Compares the chars with an ASCII text, in any case. */
static int same_ci(const jchar *s, int n, const char *a) {
    int i = 0;
    for (; i < n && a[i]; i++) {
        if (lower(s[i]) != lower((unsigned char) a[i])) {
            return 0;
        }
    }
    return i == n && !a[i];
}

static int starts_ci(const jchar *s, int n, const char *a) {
    int k = strlen(a);
    return n >= k && same_ci(s, k, a);
}

/* A control character: U+0000-U+001F but TAB, LF and CR (those too with STRIP_LOW), U+007F-U+009F. */
static int is_ctl(unsigned c, long flags) {
    if (c < 0x20) {
        return (flags & YIV_FLAG_STRIP_LOW) || (c != '\t' && c != '\n' && c != '\r');
    }
    return c >= 0x7F && c <= 0x9F;
}

/* One call of a filter: its input comes as chars, its result goes to out. */
typedef struct {
    JNIEnv *env;
    jobject ctx;            /* HtmlFullContext or YIVPreferences, or NULL */
    int ext;                /* ctx is an ExtendedHtmlFullContext */
    long flags;
    int subset;
    int allow;
    jobjectArray domains;   /* own domains, or NULL */
    buf out;
    const char *msg;        /* what was wrong */
} job;

typedef int (*filter)(job *j, const jchar *s, int n);

static int bad(job *j, const char *msg) {
    j->msg = msg;
    return YIV_RESULT_BAD_IN;
}

static void trim(job *j, const jchar **s, int *n) {
    if (j->flags & YIV_FLAG_LEAVE_WHITESP) {
        return;
    }
    while (*n > 0 && is_space((*s)[0])) {
        (*s)++;
        (*n)--;
    }
    while (*n > 0 && is_space((*s)[*n - 1])) {
        (*n)--;
    }
}

static jobject call_object(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, o);
    jobject r = (*env)->CallObjectMethod(env, o, (*env)->GetMethodID(env, cls, name, sig));
    (*env)->DeleteLocalRef(env, cls);
    return r;
}

static jint call_int(JNIEnv *env, jobject o, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, o);
    jint r = (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, cls, name, "()I"));
    (*env)->DeleteLocalRef(env, cls);
    return r;
}

static int is_a(JNIEnv *env, jobject o, const char *type) {
    jclass cls = (*env)->FindClass(env, type);
    int r = o && (*env)->IsInstanceOf(env, o, cls);
    (*env)->DeleteLocalRef(env, cls);
    return r;
}

/* Finds a name, in any case, as a table entry's full name or as its part between prefix and suffix. */
static int lookup(JNIEnv *env, jstring name, const named *table, int count, const char *prefix, const char *suffix,
        int *value) {
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    size_t n = strlen(s), cut = strlen(prefix) + strlen(suffix);
    int found = 0;
    for (int i = 0; i < count && !found; i++) {
        const char *full = table[i].name;
        if (!strcasecmp(s, full) || (n + cut == strlen(full) && !strncasecmp(s, full + strlen(prefix), n))) {
            *value = table[i].value;
            found = 1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, name, s);
    return found;
}

static int subset_of(JNIEnv *env, jstring name) {
    int value = -1;
    if (!name) {
        return -1;
    }
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    if (!strcasecmp(s, "none")) {
        value = YIV_HTML_TEST_TAGS;
    } else if (!strcasecmp(s, "strict")) {
        value = YIV_HTML_TEXT_TAGS;
    }
    (*env)->ReleaseStringUTFChars(env, name, s);
    if (value < 0 && !lookup(env, name, SUBSET_NAMES, COUNT(SUBSET_NAMES), "YIV_HTML_", "_TAGS", &value)) {
        value = -1;
    }
    return value;
}

/* Reads flags, subset, allow bits and own domains from a context; a null one gives none of them. */
static void from_context(job *j, jobject ctx) {
    JNIEnv *env = j->env;
    j->ctx = ctx;
    j->subset = YIV_HTML_NO_TAGS;
    if (!ctx) {
        return;
    }
    j->flags = call_int(env, ctx, "getFlags");
    if (is_a(env, ctx, PREFERENCES)) {
        j->domains = call_object(env, ctx, "getDomains", "()[Ljava/lang/String;");
        return;
    }
    jstring subset = call_object(env, ctx, "getSubset", "()Ljava/lang/String;");
    if (subset) {
        j->subset = subset_of(env, subset);
    }
    if (is_a(env, ctx, EXTENDED)) {
        j->ext = 1;
        j->allow = call_int(env, ctx, "getAllow");
        j->domains = call_object(env, ctx, "getDomains", "()[Ljava/lang/String;");
    }
}

static int charset_ok(JNIEnv *env, jstring charset) {
    if (!charset) {
        return 1;
    }
    const char *s = (*env)->GetStringUTFChars(env, charset, NULL);
    int ok = !strcasecmp(s, "utf-8") || !strcasecmp(s, "xmlutf-8");
    (*env)->ReleaseStringUTFChars(env, charset, s);
    return ok;
}

static void throw_for(JNIEnv *env, int rc, const char *msg) {
    char text[200];
    if (!msg) {
        msg = rc == YIV_RESULT_BAD_IN ? "bad input" : rc == YIV_RESULT_BAD_CHARSET ? "unsupported charset"
                : rc == YIV_RESULT_BAD_PARAM ? "bad parameter" : "validation failed";
    }
    snprintf(text, sizeof text, "%s (result %d)", msg, rc);
    jclass cls = (*env)->FindClass(env, rc == YIV_RESULT_BAD_IN ? "syrenia/security/yiv/BadInputException"
            : "syrenia/security/yiv/YIVException");
    (*env)->ThrowNew(env, cls, text);
}

/*
 * Runs a filter on the input and hands its result to the StringBuffer: the result when OK, nothing
 * otherwise. BAD_IN throws BadInputException, other errors YIVException, unless nothrow is set.
 */
static jint run(job *j, jstring in, jobject out, jstring charset, filter f, int nothrow) {
    JNIEnv *env = j->env;
    buf b = { 0 };
    int rc;
    if (!in || !out) {
        j->msg = "null input or output";
        rc = YIV_RESULT_BAD_PARAM;
    } else if ((*env)->ExceptionCheck(env)) {
        rc = YIV_RESULT_INTERNAL_ERR;
    } else if (!charset_ok(env, charset)) {
        rc = YIV_RESULT_BAD_CHARSET;
    } else {
        put_jstring(env, &b, in);
        if (lone_surrogate(b.s, b.n)) {
            rc = bad(j, "lone surrogate");
        } else if (b.n == 0) {
            rc = YIV_RESULT_EMPTY_IN;
        } else {
            rc = f(j, b.s, b.n);
        }
    }
    free(b.s);
    if (out && !(*env)->ExceptionCheck(env)) {
        jclass cls = (*env)->GetObjectClass(env, out);
        (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, cls, "setLength", "(I)V"), 0);
        if (rc == YIV_RESULT_OK) {
            jstring s = (*env)->NewString(env, j->out.s, j->out.n);
            (*env)->CallObjectMethod(env, out,
                    (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;"), s);
        }
    }
    free(j->out.s);
    if (!nothrow && !(*env)->ExceptionCheck(env) && rc != YIV_RESULT_OK && rc != YIV_RESULT_EMPTY_IN
            && rc != YIV_RESULT_DISALLOWED) {
        throw_for(env, rc, j->msg);
    }
    return rc;
}

/* ---- Text filters ---- */

static int f_copy(job *j, const jchar *s, int n) {
    putn(&j->out, s, n);
    return YIV_RESULT_OK;
}

static int f_strip(job *j, const jchar *s, int n) {
    for (int i = 0; i < n; i++) {
        if (!is_ctl(s[i], j->flags) && !(s[i] > 0x7E && (j->flags & YIV_FLAG_STRIP_HIGH))) {
            put(&j->out, s[i]);
        }
    }
    return YIV_RESULT_OK;
}

static int f_cook(job *j, const jchar *s, int n) {
    int quotes = !(j->flags & YIV_FLAG_UNSAFE_QUOTES);
    for (int i = 0; i < n;) {
        unsigned c = cp_next(s, n, &i);
        if (is_ctl(c, j->flags)) {
            if (j->flags & YIV_FLAG_COOK_LOW) {
                putf(&j->out, "&#%u;", c);
            }
        } else if (c == '&') {
            puta(&j->out, "&amp;");
        } else if (c == '<') {
            puta(&j->out, "&lt;");
        } else if (c == '>') {
            puta(&j->out, "&gt;");
        } else if (c == '"' && quotes) {
            puta(&j->out, "&quot;");
        } else if (c == '\'' && quotes) {
            puta(&j->out, "&#39;");
        } else if ((c == '{' || c == '}') && (j->flags & YIV_FLAG_COOK_BRACE)) {
            putf(&j->out, "&#%u;", c);
        } else if (c > 0x7E && (j->flags & YIV_FLAG_COOK_HIGH)) {
            putf(&j->out, "&#%u;", c);
        } else {
            put_cp(&j->out, c);
        }
    }
    return YIV_RESULT_OK;
}

static int f_js(job *j, const jchar *s, int n) {
    long flags = j->flags;
    for (int i = 0; i < n; i++) {
        jchar c = s[i];
        if (c == '\\' || ((c == '\'' || c == '"') && !(flags & YIV_FLAG_UNSAFE_QUOTES))) {
            put(&j->out, '\\');
            put(&j->out, c);
        } else if (c == '\n') {
            puta(&j->out, "\\n");
        } else if (c == '\r') {
            puta(&j->out, "\\r");
        } else if (c == '\t') {
            puta(&j->out, "\\t");
        } else if (is_ctl(c, 0) || ((c == '<' || c == '>' || c == '&') && !(flags & YIV_FLAG_UNSAFE_TAGS))
                || (c > 0x7E && (flags & YIV_FLAG_COOK_HIGH))) {
            putf(&j->out, "\\u%04x", c);
        } else if (c == '/' && !(flags & YIV_FLAG_UNSAFE_SLASHES)) {
            puta(&j->out, "\\/");
        } else {
            put(&j->out, c);
        }
    }
    return YIV_RESULT_OK;
}

static int f_urlencode(job *j, const jchar *s, int n) {
    for (int i = 0; i < n;) {
        unsigned c = cp_next(s, n, &i);
        if (is_alpha(c) || is_digit(c) || in_set(c, "-_.*")) {
            put(&j->out, c);
        } else if (c == ' ') {
            put(&j->out, '+');
        } else {
            put_pct(&j->out, c);
        }
    }
    return YIV_RESULT_OK;
}

/* ---- Address filters ---- */

static int is_ipv4(const jchar *h, int n) {
    int parts = 0, digits = 0, value = 0;
    for (int i = 0; i <= n; i++) {
        if (i < n && is_digit(h[i])) {
            value = 10 * value + h[i] - '0';
            if (++digits > 3 || value > 255) {
                return 0;
            }
        } else if (i == n || h[i] == '.') {
            if (!digits) {
                return 0;
            }
            parts++;
            digits = value = 0;
        } else {
            return 0;
        }
    }
    return parts == 4;
}

/* Labels of letters, digits and '-', at least two, the last one letters only or xn--. */
static int is_dns_name(const jchar *h, int n) {
    int labels = 0, start = 0, last = 0;
    for (int i = 0; i <= n; i++) {
        if (i < n && h[i] != '.') {
            if (!is_alpha(h[i]) && !is_digit(h[i]) && h[i] != '-') {
                return 0;
            }
            continue;
        }
        if (i == start || i - start > 63 || h[start] == '-' || h[i - 1] == '-') {
            return 0;
        }
        labels++;
        last = start;
        start = i + 1;
    }
    if (labels < 2) {
        return 0;
    }
    if (n - last > 4 && starts_ci(h + last, n - last, "xn--")) {
        return 1;
    }
    for (int i = last; i < n; i++) {
        if (!is_alpha(h[i])) {
            return 0;
        }
    }
    return n - last >= 2;
}

static int has_label(const jchar *h, int n, const char *label) {
    for (int start = 0, i = 0; i <= n; i++) {
        if (i == n || h[i] == '.') {
            if (same_ci(h + start, i - start, label)) {
                return 1;
            }
            start = i + 1;
        }
    }
    return 0;
}

/* Turns an international name into its ACE form with java.net.IDN; 0 where it refuses. */
static int to_ace(JNIEnv *env, buf *h) {
    jclass idn = (*env)->FindClass(env, "java/net/IDN");
    jmethodID m = (*env)->GetStaticMethodID(env, idn, "toASCII", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring ace = (*env)->CallStaticObjectMethod(env, idn, m, (*env)->NewString(env, h->s, h->n));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    h->n = 0;
    put_jstring(env, h, ace);
    return 1;
}

/*
 * The host rule: a DNS name, a dotted IPv4 address, [IPv6] with ALLOW_IPV6 or localhost with DEBUG
 * (the last three only where ip_ok). Writes the host in lower case to the job's result.
 */
static int host_rule(job *j, const jchar *s, int n, int ip_ok) {
    buf h = { 0 };
    int rc = YIV_RESULT_OK, colons = 0;
    putn(&h, s, n);
    if (n > 0 && s[0] == '[') {
        int ok = ip_ok && (j->flags & YIV_FLAG_ALLOW_IPV6) && n > 2 && s[n - 1] == ']';
        for (int i = 1; ok && i < n - 1; i++) {
            colons += s[i] == ':';
            ok = is_hex(s[i]) || s[i] == ':' || s[i] == '.';
        }
        if (!ok || !colons) {
            rc = bad(j, "bad IPv6 host");
        }
    } else {
        for (int i = 0; i < h.n; i++) {
            if (h.s[i] > 0x7F) {
                if (!to_ace(j->env, &h)) {
                    rc = bad(j, "bad international host name");
                }
                break;
            }
        }
    }
    for (int i = 0; i < h.n; i++) {
        h.s[i] = lower(h.s[i]);
    }
    if (rc == YIV_RESULT_OK && h.s[0] != '[') {
        if (same_ci(h.s, h.n, "localhost")) {
            if (!ip_ok || !(j->flags & YIV_FLAG_DEBUG)) {
                rc = bad(j, "localhost is not allowed");
            }
        } else if (is_ipv4(h.s, h.n)) {
            if (!ip_ok) {
                rc = bad(j, "an IP address is not allowed here");
            }
        } else if (!is_dns_name(h.s, h.n)) {
            rc = bad(j, "bad host name");
        }
    }
    if (rc == YIV_RESULT_OK && (j->flags & YIV_FLAG_YAHOO_ONLY) && !has_label(h.s, h.n, "yahoo")) {
        rc = bad(j, "not a yahoo host");
    }
    if (rc == YIV_RESULT_OK) {
        putn(&j->out, h.s, h.n);
    }
    free(h.s);
    return rc;
}

/* A host is own when it equals one of the job's domains or ends with '.' and one of them. */
static int own_host(job *j, const jchar *h, int n) {
    JNIEnv *env = j->env;
    int own = 0, count = j->domains ? (*env)->GetArrayLength(env, j->domains) : 0;
    for (int i = 0; i < count && !own; i++) {
        jstring d = (*env)->GetObjectArrayElement(env, j->domains, i);
        buf b = { 0 };
        if (d) {
            put_jstring(env, &b, d);
            int m = b.n, k = 0;
            if (n == m || (n > m && h[n - m - 1] == '.')) {
                while (k < m && lower(h[n - m + k]) == lower(b.s[k])) {
                    k++;
                }
                own = k == m;
            }
            free(b.s);
            (*env)->DeleteLocalRef(env, d);
        }
    }
    return own;
}

/* host[:port]; with port_ok unset a port is bad input. Where the job has domains the host must be own. */
static int host_port(job *j, const jchar *s, int n, int port_ok) {
    int hn = 0, start;
    long port = -1;
    trim(j, &s, &n);
    if (n > 0 && s[0] == '[') {
        while (hn < n && s[hn] != ']') {
            hn++;
        }
        hn += hn < n;
    } else {
        while (hn < n && s[hn] != ':') {
            hn++;
        }
    }
    if (hn < n) {
        if (!port_ok) {
            return bad(j, "a port is not allowed here");
        }
        if (s[hn] != ':' || hn + 1 == n || n - hn - 1 > 5) {
            return bad(j, "bad port");
        }
        port = 0;
        for (int i = hn + 1; i < n; i++) {
            if (!is_digit(s[i])) {
                return bad(j, "bad port");
            }
            port = 10 * port + s[i] - '0';
        }
        if (port < 1 || port > 65535) {
            return bad(j, "port out of range");
        }
        if (!(j->flags & YIV_FLAG_ANY_PORT) && port != 80 && port != 443) {
            return bad(j, "port not allowed");
        }
    }
    if (hn == 0) {
        return bad(j, "missing host");
    }
    start = j->out.n;
    int rc = host_rule(j, s, hn, 1);
    if (rc != YIV_RESULT_OK) {
        return rc;
    }
    if (j->domains && !own_host(j, j->out.s + start, j->out.n - start)) {
        return bad(j, "host outside the allowed domains");
    }
    if (port >= 0) {
        putf(&j->out, ":%u", port);
    }
    return YIV_RESULT_OK;
}

static int f_hostport(job *j, const jchar *s, int n) {
    return host_port(j, s, n, 1);
}

static int f_hostname(job *j, const jchar *s, int n) {
    return host_port(j, s, n, 0);
}

static int f_email(job *j, const jchar *s, int n) {
    buf e = { 0 };
    int at = -1, ats = 0, rc = YIV_RESULT_OK;
    trim(j, &s, &n);
    for (int i = 0; i < n; i++) {
        if (s[i] != ' ' || (j->flags & YIV_FLAG_LEAVE_WHITESP)) {
            if (s[i] == '@') {
                at = e.n;
                ats++;
            }
            put(&e, s[i]);
        }
    }
    if (ats != 1 || at == 0 || at == e.n - 1) {
        rc = bad(j, "not user@domain");
    }
    for (int i = 0; rc == YIV_RESULT_OK && i < at; i++) {
        jchar c = e.s[i];
        if (!is_alpha(c) && !is_digit(c) && !in_set(c, "!#$%&'*+/=?^_`{|}~.-")) {
            rc = bad(j, "bad character in the local part");
        } else if (c == '.' && (i == 0 || i == at - 1 || e.s[i + 1] == '.')) {
            rc = bad(j, "misplaced dot in the local part");
        }
    }
    if (rc == YIV_RESULT_OK) {
        putn(&j->out, e.s, at + 1);
        rc = host_rule(j, e.s + at + 1, e.n - at - 1, 0);
    }
    free(e.s);
    return rc;
}

static int is_separator(jchar c) {
    return in_set(c, " -(),");
}

static int f_number(job *j, const jchar *s, int n) {
    int i = 0, dot = 0;
    while (i < n && !is_digit(s[i])) {
        i++;
    }
    if (i == n) {
        return bad(j, "no digit");
    }
    if ((j->flags & YIV_FLAG_ALLOW_SIGN) && i > 0 && (s[i - 1] == '+' || s[i - 1] == '-')) {
        put(&j->out, s[i - 1]);
    }
    while (i < n) {
        if (is_digit(s[i])) {
            put(&j->out, s[i++]);
        } else if ((j->flags & YIV_FLAG_ALLOW_THOUSAND) && is_separator(s[i])) {
            int k = i;
            while (k < n && is_separator(s[k])) {
                k++;
            }
            if (k == n || !is_digit(s[k])) {
                break;
            }
            for (; i < k; i++) {
                if (s[i] == ' ' && (j->flags & YIV_FLAG_LEAVE_WHITESP)) {
                    put(&j->out, ' ');
                }
            }
        } else if ((j->flags & YIV_FLAG_ALLOW_FRACTION) && s[i] == '.' && !dot && i + 1 < n && is_digit(s[i + 1])) {
            put(&j->out, '.');
            dot = 1;
            i++;
        } else {
            break;
        }
    }
    return YIV_RESULT_OK;
}

/* The length of the HTML entity (&#N; &#xH; &name;) that starts at s, or 0. */
static int entity_length(const jchar *s, int n) {
    int numeric = n > 1 && s[1] == '#';
    int hex = numeric && n > 2 && (s[2] == 'x' || s[2] == 'X');
    int from = 1 + numeric + hex, i = from;
    while (i < n && (hex ? is_hex(s[i]) : numeric ? is_digit(s[i]) : is_alpha(s[i]) || (i > from && is_digit(s[i])))) {
        i++;
    }
    return i > from && i < n && s[i] == ';' ? i + 1 : 0;
}

/* The length of the scheme before ':' at the start of s, or 0 where there is none. */
static int scheme_length(const jchar *s, int n) {
    int i = 0;
    while (i < n && (is_alpha(s[i]) || (i > 0 && (is_digit(s[i]) || in_set(s[i], "+.-"))))) {
        i++;
    }
    return i > 0 && i < n && s[i] == ':' ? i : 0;
}

static int f_url(job *j, const jchar *s, int n) {
    buf u = { 0 }, squashed = { 0 };
    int rc = YIV_RESULT_OK, rest = 0;
    for (int i = 0; i < n; i++) {
        if (!is_ctl(s[i], YIV_FLAG_STRIP_LOW)) {
            put(&u, s[i]);
            if (!is_space(s[i])) {
                put(&squashed, s[i]);
            }
        }
    }
    s = u.s;
    n = u.n;
    trim(j, &s, &n);
    if (starts_ci(squashed.s, squashed.n, "javascript:") || starts_ci(squashed.s, squashed.n, "vbscript:")
            || starts_ci(squashed.s, squashed.n, "data:")) {
        j->msg = "script or data URL";
        rc = YIV_RESULT_DISALLOWED;
    }
    for (int i = 0; rc == YIV_RESULT_OK && i < n; i++) {
        if (s[i] == '&' && (i + 1 < n && (s[i + 1] == '#' || entity_length(s + i, n - i)))) {
            j->msg = "HTML entity in a URL";
            rc = YIV_RESULT_DISALLOWED;
        }
    }
    int scheme = scheme_length(s, n);
    if (rc != YIV_RESULT_OK) {
        /* nothing more to check */
    } else if (scheme) {
        if (!same_ci(s, scheme, "http") && !same_ci(s, scheme, "https") && !same_ci(s, scheme, "ftp")) {
            rc = bad(j, "scheme not allowed");
        } else if (n < scheme + 3 || s[scheme + 1] != '/' || s[scheme + 2] != '/') {
            rc = bad(j, "no // after the scheme");
        } else {
            for (int i = 0; i < scheme; i++) {
                put(&j->out, lower(s[i]));
            }
            puta(&j->out, "://");
            rest = scheme + 3;
            while (rest < n && !in_set(s[rest], "/?#")) {
                rest++;
            }
            long flags = j->flags;
            jobjectArray domains = j->domains;
            j->flags |= YIV_FLAG_ANY_PORT;
            j->domains = NULL;
            rc = host_port(j, s + scheme + 3, rest - scheme - 3, 1);
            j->flags = flags;
            j->domains = domains;
        }
    } else if (!(j->flags & YIV_FLAG_RELATIVE_URL)) {
        rc = bad(j, "not an absolute URL");
    } else {
        for (int i = 0; i < n && s[i] != '/'; i++) {
            if (s[i] == ':') {
                rc = bad(j, "':' before the first '/' of a relative URL");
                break;
            }
        }
    }
    for (int i = rest; rc == YIV_RESULT_OK && i < n;) {
        unsigned c = cp_next(s, n, &i);
        if (c == ' ' || c >= 0x80 || in_set(c, "\"<>\\^`{|}")) {
            put_pct(&j->out, c);
        } else if (c == '%' && !(i + 1 < n && is_hex(s[i]) && is_hex(s[i + 1]))) {
            puta(&j->out, "%25");
        } else if (c == '&' && (j->flags & YIV_FLAG_ENCODE_AMP)) {
            puta(&j->out, "%26");
        } else {
            put(&j->out, c);
        }
    }
    free(u.s);
    free(squashed.s);
    return rc;
}

/* ---- Markup filters ---- */

#define FEED_TAGS " p div ul ol li img br a "
#define BODY_TAGS " b i u em strong span blockquote "
#define FULL_TAGS " h1 h2 h3 h4 h5 h6 table thead tbody tr td th pre code hr sub sup font center small big s strike" \
    " dl dt dd "

enum { SET_NONE, SET_BR, SET_MINIMAL, SET_FEED, SET_BODY, SET_FULL };

static const char *const TAG_SETS[][3] = {
    [SET_NONE] = { NULL },
    [SET_BR] = { " br " },
    [SET_MINIMAL] = { " b i u em strong br p " },
    [SET_FEED] = { FEED_TAGS },
    [SET_BODY] = { FEED_TAGS, BODY_TAGS },
    [SET_FULL] = { FEED_TAGS, BODY_TAGS, FULL_TAGS },
};

static const struct { int bit; const char *tags; } ALLOWED_TAGS[] = {
    { YIV_HTML_ALLOW_SCRIPT, " script " }, { YIV_HTML_ALLOW_BODY, " html head body " },
    { YIV_HTML_ALLOW_LINK, " link " }, { YIV_HTML_ALLOW_IFRAME, " iframe " },
    { YIV_HTML_ALLOW_LAYER, " layer ilayer " }, { YIV_HTML_ALLOW_APPLET, " applet " },
    { YIV_HTML_ALLOW_OBJECT, " object param " }, { YIV_HTML_ALLOW_EMBED, " embed " },
    { YIV_HTML_ALLOW_META, " meta " },
};

static const char *const KEPT_ATTRIBUTES[][2] = {
    { "a", " href target " }, { "img", " src alt width height " }, { "td", " colspan rowspan align " },
    { "th", " colspan rowspan align " }, { "font", " color size face " }, { "p", " align " },
    { "div", " align " }, { "table", " align " },
};

/* Kinds of URL in href and src; the first three are the codes of YIVReason. */
enum { URL_CID = YIV_REASON_CID_URL, URL_MAILTO = YIV_REASON_MAILTO_URL, URL_RELATIVE = YIV_REASON_RELATIVE_URL,
    URL_WEB, URL_OTHER };

static int in_list(const char *list, const char *name) {
    char key[40];
    snprintf(key, sizeof key, " %s ", name);
    return list && strstr(list, key);
}

static int tag_set(int subset) {
    switch (subset) {
    case YIV_HTML_NO_TAGS: case YIV_HTML_NULL_TAGS: case YIV_HTML_ETEXT_TAGS:
    case YIV_HTML_CONTENT_FEED_HEADLINE_TAGS: case YIV_HTML_CONTENT_HEADLINE_TAGS:
        return SET_NONE;
    case YIV_HTML_LINEBREAK_TAGS:
        return SET_BR;
    case YIV_HTML_TEXT_TAGS:
        return SET_MINIMAL;
    case YIV_HTML_CONTENT_FEED_BODY_TAGS:
        return SET_FEED;
    case YIV_HTML_TEST_TAGS: case YIV_HTML_CONTENT_FULL_TAGS:
        return SET_FULL;
    default:
        return SET_BODY;
    }
}

static int allowed_by_context(job *j, int bit) {
    return (j->allow & bit) && !(j->allow & YIV_HTML_ALLOW_NEVER);
}

static int tag_kept(job *j, const char *name) {
    if (j->flags & YIV_FLAG_WIPE_ALL) {
        return 0;
    }
    if (j->flags & YIV_FLAG_UNSAFE_TAGS) {
        return 1;
    }
    for (int i = 0; i < 3; i++) {
        if (in_list(TAG_SETS[tag_set(j->subset)][i], name)) {
            return 1;
        }
    }
    for (int i = 0; i < COUNT(ALLOWED_TAGS); i++) {
        if (allowed_by_context(j, ALLOWED_TAGS[i].bit) && in_list(ALLOWED_TAGS[i].tags, name)) {
            return 1;
        }
    }
    return 0;
}

static int attribute_kept(const char *tag, const char *attr) {
    if (!strcmp(attr, "class") || !strcmp(attr, "title")) {
        return 1;
    }
    for (int i = 0; i < COUNT(KEPT_ATTRIBUTES); i++) {
        if (!strcmp(tag, KEPT_ATTRIBUTES[i][0]) && in_list(KEPT_ATTRIBUTES[i][1], attr)) {
            return 1;
        }
    }
    return 0;
}

/* Calls the context's report, with YIV_FLAG_REPORT. */
static void report(job *j, int kind, const char *tag, const char *attr, const jchar *value, int n) {
    JNIEnv *env = j->env;
    if (!j->ctx || !(j->flags & YIV_FLAG_REPORT) || (*env)->ExceptionCheck(env)) {
        return;
    }
    jstring t = tag ? (*env)->NewStringUTF(env, tag) : NULL;
    jstring a = attr ? (*env)->NewStringUTF(env, attr) : NULL;
    jstring v = value ? (*env)->NewString(env, value, n) : NULL;
    jclass cls = (*env)->GetObjectClass(env, j->ctx);
    (*env)->CallVoidMethod(env, j->ctx, (*env)->GetMethodID(env, cls, "report",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"), kind, t, a, v);
    (*env)->DeleteLocalRef(env, t);
    (*env)->DeleteLocalRef(env, a);
    (*env)->DeleteLocalRef(env, v);
    (*env)->DeleteLocalRef(env, cls);
}

/* Hands a URL to the context's transform; returns the TransformResult's code, the URL replaced on OK. */
static int transform(job *j, int reason, const char *attr, const char *tag, buf *url) {
    static const char *const REASONS[] = { "CID_URL", "MAILTO_URL", "REASON_RELATIVE_URL" };
    JNIEnv *env = j->env;
    jclass reasons = (*env)->FindClass(env, "syrenia/security/yiv/Reason");
    jobject r = (*env)->GetStaticObjectField(env, reasons,
            (*env)->GetStaticFieldID(env, reasons, REASONS[reason], "Lsyrenia/security/yiv/Reason;"));
    jclass buffers = (*env)->FindClass(env, "java/lang/StringBuffer");
    jobject retn = (*env)->NewObject(env, buffers, (*env)->GetMethodID(env, buffers, "<init>", "()V"));
    jstring a = (*env)->NewStringUTF(env, attr), t = (*env)->NewStringUTF(env, tag);
    jstring u = (*env)->NewString(env, url->s, url->n);
    jclass cls = (*env)->GetObjectClass(env, j->ctx);
    jobject result = (*env)->CallObjectMethod(env, j->ctx, (*env)->GetMethodID(env, cls, "transform",
            "(Lsyrenia/security/yiv/Reason;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
            "Ljava/lang/StringBuffer;)Lsyrenia/security/yiv/TransformResult;"), r, a, t, u, retn);
    int code = YIV_RESULT_SPECIAL;
    if (!(*env)->ExceptionCheck(env) && result) {
        code = call_int(env, result, "getVal");
        if (code == YIV_RESULT_OK) {
            url->n = 0;
            put_jstring(env, url, call_object(env, retn, "toString", "()Ljava/lang/String;"));
        }
    }
    jobject refs[] = { reasons, r, buffers, retn, a, t, u, cls, result };
    for (int i = 0; i < COUNT(refs); i++) {
        (*env)->DeleteLocalRef(env, refs[i]);
    }
    return code;
}

/* Decides on an href or src value: 1 keeps it (the value may be changed), 0 drops it. */
static int url_kept(job *j, const char *tag, const char *attr, buf *v) {
    buf squashed = { 0 };
    for (int i = 0; i < v->n; i++) {
        if (!is_space(v->s[i]) && !is_ctl(v->s[i], YIV_FLAG_STRIP_LOW)) {
            put(&squashed, v->s[i]);
        }
    }
    const jchar *s = squashed.s;
    int n = squashed.n, k = scheme_length(s, n), keep = 1, kind = !k ? URL_RELATIVE
            : same_ci(s, k, "cid") ? URL_CID : same_ci(s, k, "mailto") ? URL_MAILTO
            : same_ci(s, k, "http") || same_ci(s, k, "https") || same_ci(s, k, "ftp") ? URL_WEB : URL_OTHER;
    if (j->ext && kind != URL_WEB && kind != URL_OTHER) {
        keep = transform(j, kind, attr, tag, v) != YIV_RESULT_DISALLOWED;
    } else if (kind == URL_CID || kind == URL_OTHER) {
        keep = 0;
    } else if (j->ext && kind == URL_WEB) {
        int h = k + 1, e;
        h += (h + 1 < n && s[h] == '/' && s[h + 1] == '/') ? 2 : 0;
        for (e = h; e < n && !in_set(s[e], "/?#:"); e++) {
        }
        if (own_host(j, s + h, e - h)) {
            /* an own host stays as it is */
        } else if (!strcmp(attr, "src") && (j->allow & YIV_HTML_ALLOW_OPT_NOREMOTE)) {
            jstring blocked = call_object(j->env, j->ctx, "getBlockedUrl", "()Ljava/lang/String;");
            report(j, YIV_REPORT_KIND_BLOCKED, tag, attr, v->s, v->n);
            keep = blocked != NULL;
            if (blocked) {
                v->n = 0;
                put_jstring(j->env, v, blocked);
            }
        } else if (!strcmp(tag, "a") && (j->allow & YIV_HTML_ALLOW_OPT_LINKWARN)) {
            jstring warn = call_object(j->env, j->ctx, "getLinkWarn", "()Ljava/lang/String;");
            if (warn) {
                job encoded = { j->env };
                f_urlencode(&encoded, v->s, v->n);
                v->n = 0;
                put_jstring(j->env, v, warn);
                putn(v, encoded.out.s, encoded.out.n);
                free(encoded.out.s);
            }
        }
    }
    free(squashed.s);
    return keep;
}

/* Parses the attributes of a kept tag from s[0..n) and writes those that are kept. */
static void attributes(job *j, const char *tag, const jchar *s, int n) {
    for (int i = 0; i < n && !(*j->env)->ExceptionCheck(j->env);) {
        char name[32];
        int k = 0, from, to;
        if (is_space(s[i]) || s[i] == '/') {
            i++;
            continue;
        }
        while (i < n && !is_space(s[i]) && s[i] != '=' && s[i] != '/') {
            if (k < 31) {
                name[k++] = s[i] < 0x80 ? lower(s[i]) : '?';
            }
            i++;
        }
        name[k] = 0;
        while (i < n && is_space(s[i])) {
            i++;
        }
        from = to = i;
        if (i < n && s[i] == '=') {
            for (i++; i < n && is_space(s[i]); i++) {
            }
            if (i < n && (s[i] == '"' || s[i] == '\'')) {
                jchar quote = s[i];
                for (from = to = ++i; to < n && s[to] != quote; to++) {
                }
                i = to + 1;
            } else {
                for (from = to = i; to < n && !is_space(s[to]); to++) {
                }
                i = to;
            }
        }
        if (!k) {
            continue;
        }
        buf v = { 0 };
        putn(&v, s + from, to - from);
        int keep = attribute_kept(tag, name);
        if (keep && (!strcmp(name, "href") || !strcmp(name, "src"))) {
            keep = url_kept(j, tag, name, &v);
        }
        report(j, keep ? YIV_REPORT_KIND_ATTR_ALLOWED : YIV_REPORT_KIND_ATTR, tag, name, s + from, to - from);
        if (keep) {
            put(&j->out, ' ');
            puta(&j->out, name);
            puta(&j->out, "=\"");
            put_escaped(&j->out, v.s, v.n);
            put(&j->out, '"');
        }
        free(v.s);
    }
}

/* The index of the ASCII text t in s at or after i, in any case, or n. */
static int find_ci(const jchar *s, int n, int i, const char *t) {
    for (; i < n; i++) {
        if (starts_ci(s + i, n - i, t)) {
            return i;
        }
    }
    return n;
}

/* Handles the markup that starts with '<' at s[i]; returns the index after it, or 0 where it is text. */
static int markup(job *j, const jchar *s, int n, int i) {
    int p = i + 1, end, close = 0, k = 0;
    char name[32];
    if (starts_ci(s + i, n - i, "<!--")) {
        end = find_ci(s, n, i + 4, "-->");
        report(j, YIV_REPORT_KIND_COMMENT, NULL, NULL, s + i + 4, end - i - 4);
        return end < n ? end + 3 : n;
    }
    if (starts_ci(s + i, n - i, "<!")) {
        end = find_ci(s, n, i, ">");
        if (end == n) {
            return 0;
        }
        if (starts_ci(s + i, n - i, "<!doctype") && allowed_by_context(j, YIV_HTML_ALLOW_DOCTYPE)) {
            putn(&j->out, s + i, end + 1 - i);
        }
        return end + 1;
    }
    if (p < n && s[p] == '/') {
        close = 1;
        p++;
    }
    if (p >= n || !is_alpha(s[p])) {
        return 0;
    }
    for (; p < n && (is_alpha(s[p]) || is_digit(s[p])); p++) {
        if (k < 31) {
            name[k++] = lower(s[p]);
        }
    }
    name[k] = 0;
    jchar quote = 0;
    for (end = p; end < n; end++) {
        if (quote) {
            quote = s[end] == quote ? 0 : quote;
        } else if (s[end] == '"' || s[end] == '\'') {
            quote = s[end];
        } else if (s[end] == '>') {
            break;
        }
    }
    if (end == n) {
        return 0;
    }
    int kept = tag_kept(j, name), next = end + 1;
    report(j, close ? (kept ? YIV_REPORT_KIND_CLOSE_ALLOWED : YIV_REPORT_KIND_CLOSE)
            : (kept ? YIV_REPORT_KIND_TAG_ALLOWED : YIV_REPORT_KIND_TAG), name, NULL, NULL, 0);
    if (!kept) {
        if (!close && (!strcmp(name, "script") || !strcmp(name, "style"))) {
            char stop[40];
            snprintf(stop, sizeof stop, "</%s", name);
            next = find_ci(s, n, find_ci(s, n, next, stop), ">");
            next += next < n;
        }
        if (j->flags & YIV_FLAG_COOK_HIGH) {
            put_escaped(&j->out, s + i, next - i);
        }
        return next;
    }
    puta(&j->out, close ? "</" : "<");
    puta(&j->out, name);
    if (!close) {
        attributes(j, name, s + p, end - p);
    }
    puta(&j->out, close || !in_list(" br img hr ", name) ? ">" : "/>");
    return next;
}

/* A subset outside the known ones is a bad parameter; says so in the job's message. */
static int subset_known(job *j) {
    if (j->subset < 0 || j->subset > LAST_SUBSET) {
        j->msg = "unknown HTML subset";
        return 0;
    }
    return 1;
}

static int f_html(job *j, const jchar *s, int n) {
    JNIEnv *env = j->env;
    if (!subset_known(j)) {
        return YIV_RESULT_BAD_PARAM;
    }
    for (int i = 0; i < n && !(*env)->ExceptionCheck(env);) {
        int next = s[i] == '<' ? markup(j, s, n, i) : 0, entity = s[i] == '&' ? entity_length(s + i, n - i) : 0;
        if (next) {
            i = next;
            continue;
        }
        if (entity) {
            putn(&j->out, s + i, entity);
            i += entity;
            continue;
        }
        if (s[i] == '<' || s[i] == '>' || s[i] == '&') {
            put_escaped(&j->out, s + i, 1);
        } else if (s[i] == '\n' && j->subset == YIV_HTML_LINEBREAK_TAGS) {
            puta(&j->out, "<br/>");
        } else if (!is_ctl(s[i], j->flags)) {
            put(&j->out, s[i]);
        }
        i++;
    }
    report(j, YIV_REPORT_KIND_DONE, NULL, NULL, NULL, 0);
    return (*env)->ExceptionCheck(env) ? YIV_RESULT_INTERNAL_ERR : YIV_RESULT_OK;
}

/* A declaration that holds a script, a binding, an import or a url( to other than http(s). */
static int css_declaration_bad(job *j, const jchar *s, int n) {
    static const char *const BAD[] = { "expression(", "javascript:", "vbscript:", "behavior", "-moz-binding",
        "@import" };
    char *t = malloc(n + 1);
    int m = 0, found = 0;
    for (int i = 0; i < n; i++) {
        if (!is_space(s[i])) {
            t[m++] = s[i] < 0x80 ? lower(s[i]) : '?';
        }
    }
    t[m] = 0;
    for (int i = 0; i < COUNT(BAD) && !found; i++) {
        found = strstr(t, BAD[i]) != NULL;
    }
    for (char *u = strstr(t, "url("); u && !found; u = strstr(u + 4, "url(")) {
        char *target = u + 4 + strspn(u + 4, "\"'");
        found = j->subset == YIV_HTML_NO_TAGS || (strncmp(target, "http://", 7) && strncmp(target, "https://", 8));
    }
    free(t);
    return found;
}

/* CSS source, or with property set a style attribute's value, cut into declarations at ; { }. */
static int css(job *j, const jchar *s, int n, int property) {
    buf c = { 0 };
    if (!subset_known(j)) {
        return YIV_RESULT_BAD_PARAM;
    }
    for (int i = 0; i < n; i++) {
        if (starts_ci(s + i, n - i, "/*")) {
            int end = find_ci(s, n, i + 2, "*/");
            i = end < n ? end + 1 : n;
        } else if (!in_set(s[i], property ? "\\<>{}" : "\\<>")) {
            put(&c, s[i]);
        }
    }
    for (int start = 0, i = 0; i <= c.n; i++) {
        if (i < c.n && !in_set(c.s[i], ";{}")) {
            continue;
        }
        if (!css_declaration_bad(j, c.s + start, i - start)) {
            putn(&j->out, c.s + start, i - start);
        }
        if (i < c.n) {
            put(&j->out, c.s[i]);
        }
        start = i + 1;
    }
    free(c.s);
    return YIV_RESULT_OK;
}

static int f_css(job *j, const jchar *s, int n) {
    return css(j, s, n, 0);
}

static int f_property(job *j, const jchar *s, int n) {
    return css(j, s, n, 1);
}

/* ---- The natives of InputValidationJNI ---- */

static jint flag_native(JNIEnv *env, jstring in, jobject out, jlong flags, jstring charset, filter f) {
    job j = { env };
    j.flags = flags;
    return run(&j, in, out, charset, f, f == f_js);
}

#define FLAG_NATIVE(name, f) \
    static jint name(JNIEnv *env, jclass cls, jstring in, jobject out, jlong flags, jstring charset) { \
        return flag_native(env, in, out, flags, charset, f); \
    }
FLAG_NATIVE(n_getStripped, f_strip)
FLAG_NATIVE(n_getCooked, f_cook)
FLAG_NATIVE(n_getJsString, f_js)
FLAG_NATIVE(n_getEmail, f_email)
FLAG_NATIVE(n_getNumber, f_number)
FLAG_NATIVE(n_getUrl, f_url)
FLAG_NATIVE(n_getHostname, f_hostname)
FLAG_NATIVE(n_getHostPort, f_hostport)

static jint subset_native(JNIEnv *env, jstring in, jobject out, jint subset, jlong flags, jstring charset, filter f) {
    job j = { env };
    j.flags = flags;
    j.subset = subset;
    return run(&j, in, out, charset, f, 0);
}

static jint n_getHtml(JNIEnv *env, jclass cls, jstring in, jobject out, jint subset, jlong flags, jstring charset) {
    return subset_native(env, in, out, subset, flags, charset, f_html);
}

static jint n_getCss(JNIEnv *env, jclass cls, jstring in, jobject out, jint subset, jlong flags, jstring charset) {
    return subset_native(env, in, out, subset, flags, charset, f_css);
}

static jint context_native(JNIEnv *env, jstring in, jobject out, jobject ctx, filter f) {
    job j = { env };
    from_context(&j, ctx);
    return run(&j, in, out, NULL, f, 0);
}

static jint n_getHostnameFull(JNIEnv *env, jclass cls, jstring in, jobject out, jobject ctx) {
    return context_native(env, in, out, ctx, f_hostname);
}

static jint n_getHostPortFull(JNIEnv *env, jclass cls, jstring in, jobject out, jobject prefs) {
    return context_native(env, in, out, prefs, f_hostport);
}

static jint n_yiv_get_html_full(JNIEnv *env, jclass cls, jstring in, jobject out, jobject ctx) {
    return context_native(env, in, out, ctx, f_html);
}

static const filter BY_ID[] = {
    [YIV_FILTER_ID_NONE] = f_copy, [YIV_FILTER_ID_STRIP] = f_strip, [YIV_FILTER_ID_COOKED] = f_cook,
    [YIV_FILTER_ID_HTML] = f_html, [YIV_FILTER_ID_JS] = f_js, [YIV_FILTER_ID_EMAIL] = f_email,
    [YIV_FILTER_ID_NUMBER] = f_number, [YIV_FILTER_ID_URL] = f_url, [YIV_FILTER_ID_HOSTNAME] = f_hostname,
    [YIV_FILTER_ID_HOSTPORT] = f_hostport, [YIV_FILTER_ID_URLENCODE] = f_urlencode, [YIV_FILTER_ID_CSS] = f_css,
    [YIV_FILTER_ID_PROPERTY] = f_property,
};

static jint n_getFiltered(JNIEnv *env, jclass cls, jint id, jstring in, jobject out, jobject ctx) {
    job j = { env };
    if (id < 0 || id >= COUNT(BY_ID)) {
        throw_for(env, YIV_RESULT_BAD_PARAM, "unknown filter id");
        return YIV_RESULT_BAD_PARAM;
    }
    from_context(&j, ctx);
    if (id == YIV_FILTER_ID_HOSTPORT) {
        j.domains = NULL;
    }
    return run(&j, in, out, NULL, BY_ID[id], 0);
}

static jint n_getManyOf(JNIEnv *env, jclass cls, jobjectArray in, jobjectArray out, jobjectArray allowed,
        jlong flags, jstring charset) {
    job j = { env };
    int rc = YIV_RESULT_OK, slot = 0, count = 0, slots = 0, choices = 0;
    j.flags = flags;
    if (!in || !out || !allowed) {
        j.msg = "null array";
        rc = YIV_RESULT_BAD_PARAM;
    } else if (!charset_ok(env, charset)) {
        rc = YIV_RESULT_BAD_CHARSET;
    } else {
        count = (*env)->GetArrayLength(env, in);
        slots = (*env)->GetArrayLength(env, out);
        choices = (*env)->GetArrayLength(env, allowed);
    }
    for (int i = 0; i < count && rc == YIV_RESULT_OK && slot < slots; i++) {
        jstring token = (*env)->GetObjectArrayElement(env, in, i);
        buf b = { 0 };
        if (token) {
            put_jstring(env, &b, token);
        }
        if (token && lone_surrogate(b.s, b.n)) {
            rc = bad(&j, "lone surrogate");
        } else if (token) {
            j.out.n = 0;
            f_strip(&j, b.s, b.n);
            for (int k = 0; k < j.out.n; k++) {
                j.out.s[k] = j.out.s[k] == ' ' ? '+' : j.out.s[k];
            }
            int match = 0;
            for (int a = 0; a < choices && !match; a++) {
                jstring choice = (*env)->GetObjectArrayElement(env, allowed, a);
                buf c = { 0 };
                if (choice) {
                    put_jstring(env, &c, choice);
                    match = c.n == j.out.n && !memcmp(c.s, j.out.s, c.n * sizeof(jchar));
                }
                free(c.s);
                (*env)->DeleteLocalRef(env, choice);
            }
            if (match) {
                (*env)->SetObjectArrayElement(env, out, slot++, (*env)->NewString(env, j.out.s, j.out.n));
            }
        }
        free(b.s);
        (*env)->DeleteLocalRef(env, token);
    }
    free(j.out.s);
    if (rc != YIV_RESULT_OK) {
        throw_for(env, rc, j.msg);
    }
    return rc;
}

static jint n_htmlSubsetFromString(JNIEnv *env, jclass cls, jstring name) {
    return subset_of(env, name);
}

static jint n_htmlAllowFromString(JNIEnv *env, jclass cls, jstring names) {
    job j = { env };
    buf b = { 0 };
    int allow = 0, value;
    if (names) {
        put_jstring(env, &b, names);
    }
    for (int start = 0, i = 0; names && i <= b.n; i++) {
        if (i < b.n && b.s[i] != '|' && b.s[i] != ',') {
            continue;
        }
        const jchar *s = b.s + start;
        int n = i - start;
        trim(&j, &s, &n);
        jstring name = (*env)->NewString(env, s, n);
        if (lookup(env, name, ALLOW_NAMES, COUNT(ALLOW_NAMES), "YIV_HTML_ALLOW_", "", &value)) {
            allow |= value;
        }
        (*env)->DeleteLocalRef(env, name);
        start = i + 1;
    }
    free(b.s);
    return allow;
}

static jint n_getFilterId(JNIEnv *env, jclass cls, jstring name) {
    int value = -1;
    if (!name || !lookup(env, name, FILTER_NAMES, COUNT(FILTER_NAMES), "YIV_FILTER_ID_", "", &value)) {
        throw_for(env, YIV_RESULT_BAD_PARAM, "unknown filter name");
    }
    return value;
}

static jstring extended_string(JNIEnv *env, jobject ctx, const char *getter) {
    return is_a(env, ctx, EXTENDED) ? call_object(env, ctx, getter, "()Ljava/lang/String;") : NULL;
}

#define PREFS_STRING(name, getter) \
    static jstring name(JNIEnv *env, jclass cls, jobject ctx) { return extended_string(env, ctx, getter); }
PREFS_STRING(n_test_formwarn, "getFormWarn")
PREFS_STRING(n_test_linkwarn, "getLinkWarn")
PREFS_STRING(n_test_pswdwarn, "getPswdWarn")
PREFS_STRING(n_test_restrict, "getRestrict")
PREFS_STRING(n_test_blocked_url, "getBlockedUrl")

static jint n_test_domains(JNIEnv *env, jclass cls, jobject ctx, jobjectArray out) {
    jobjectArray domains = is_a(env, ctx, EXTENDED) ? call_object(env, ctx, "getDomains", "()[Ljava/lang/String;")
            : NULL;
    int count = domains ? (*env)->GetArrayLength(env, domains) : 0, room = out ? (*env)->GetArrayLength(env, out) : 0;
    for (int i = 0; i < count && i < room; i++) {
        (*env)->SetObjectArrayElement(env, out, i, (*env)->GetObjectArrayElement(env, domains, i));
    }
    return count;
}

static jint n_test_allow(JNIEnv *env, jclass cls, jobject ctx) {
    return is_a(env, ctx, EXTENDED) ? call_int(env, ctx, "getAllow") : 0;
}

#define STR "Ljava/lang/String;"
#define STRBUF "Ljava/lang/StringBuffer;"
#define WITH_FLAGS "(" STR STRBUF "J" STR ")I"
#define GETTER_ROW(name, value) { #name "_get", "()I", (void *) name##_get },

static JNINativeMethod METHODS[] = {
    ALL_CONSTANTS(GETTER_ROW)
    { "getStripped", WITH_FLAGS, (void *) n_getStripped },
    { "getCooked", WITH_FLAGS, (void *) n_getCooked },
    { "getJsString", WITH_FLAGS, (void *) n_getJsString },
    { "getEmail", WITH_FLAGS, (void *) n_getEmail },
    { "getNumber", WITH_FLAGS, (void *) n_getNumber },
    { "getUrl", WITH_FLAGS, (void *) n_getUrl },
    { "getHostname", WITH_FLAGS, (void *) n_getHostname },
    { "getHostPort", WITH_FLAGS, (void *) n_getHostPort },
    { "getHostnameFull", "(" STR STRBUF "L" CONTEXT ";)I", (void *) n_getHostnameFull },
    { "getHostPortFull", "(" STR STRBUF "L" PREFERENCES ";)I", (void *) n_getHostPortFull },
    { "yiv_get_html_full", "(" STR STRBUF "L" CONTEXT ";)I", (void *) n_yiv_get_html_full },
    { "getHtml", "(" STR STRBUF "IJ" STR ")I", (void *) n_getHtml },
    { "getCss", "(" STR STRBUF "IJ" STR ")I", (void *) n_getCss },
    { "getManyOf", "([" STR "[" STR "[" STR "J" STR ")I", (void *) n_getManyOf },
    { "getFiltered", "(I" STR STRBUF "L" CONTEXT ";)I", (void *) n_getFiltered },
    { "getFilterId", "(" STR ")I", (void *) n_getFilterId },
    { "htmlSubsetFromString", "(" STR ")I", (void *) n_htmlSubsetFromString },
    { "htmlAllowFromString", "(" STR ")I", (void *) n_htmlAllowFromString },
    { "test_yiv_prefs_formwarn", "(L" CONTEXT ";)" STR, (void *) n_test_formwarn },
    { "test_yiv_prefs_linkwarn", "(L" CONTEXT ";)" STR, (void *) n_test_linkwarn },
    { "test_yiv_prefs_pswdwarn", "(L" CONTEXT ";)" STR, (void *) n_test_pswdwarn },
    { "test_yiv_prefs_restrict", "(L" CONTEXT ";)" STR, (void *) n_test_restrict },
    { "test_yiv_prefs_blocked_url", "(L" CONTEXT ";)" STR, (void *) n_test_blocked_url },
    { "test_yiv_prefs_domains", "(L" CONTEXT ";[" STR ")I", (void *) n_test_domains },
    { "test_yiv_prefs_allow", "(L" CONTEXT ";)I", (void *) n_test_allow },
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass cls = (*env)->FindClass(env, "syrenia/security/yiv/swig/InputValidationJNI");
    if (!cls || (*env)->RegisterNatives(env, cls, METHODS, COUNT(METHODS)) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
