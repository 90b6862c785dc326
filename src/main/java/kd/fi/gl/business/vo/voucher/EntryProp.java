/*
 * Names one entries property; toFullName prefixes it with "entries.".
 */
package kd.fi.gl.business.vo.voucher;

/**
 * 凭证分录 entries 的字段
 */
public record EntryProp(String name) {

    public String toFullName() {
        return "entries." + name;
    }
}
