// Stand-in of the host platform: a bill being saved, known by its id.
package kd.bos.entity;

public class ExtendedDataEntity {

    private final Object billPkId;

    public ExtendedDataEntity(Object billPkId) {
        this.billPkId = billPkId;
    }

    public Object getBillPkId() {
        return billPkId;
    }
}
