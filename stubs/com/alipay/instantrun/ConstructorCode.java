// Stand-in for the host app's patched constructor: the field values it supplies by index, and what
// it does once they are set.
package com.alipay.instantrun;

public class ConstructorCode {
    private final Object[] fieldValues;

    public ConstructorCode(Object... fieldValues) {
        this.fieldValues = fieldValues;
    }

    public Object getFieldValue(int index) {
        return fieldValues[index];
    }

    /** Called with the new object once its fields are set; a patch overrides it to finish the object. */
    public void afterSuper(Object thiz) {
    }
}
