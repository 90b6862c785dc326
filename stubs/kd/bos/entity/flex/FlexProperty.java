// Stand-in of the host platform.
package kd.bos.entity.flex;

public class FlexProperty {

    private final String name;
    private final String flexField;
    private final String valueType;
    private final String valueSource;

    public FlexProperty(String name, String flexField, String valueType, String valueSource) {
        this.name = name;
        this.flexField = flexField;
        this.valueType = valueType;
        this.valueSource = valueSource;
    }

    public String getName() {
        return name;
    }

    public String getFlexField() {
        return flexField;
    }

    public String getValueType() {
        return valueType;
    }

    public String getValueSource() {
        return valueSource;
    }
}
