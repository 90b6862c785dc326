// Stand-in of the host platform: the host hands in the bills, runs validate() and reads the
// messages of each bill.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    private ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[0];
    private final Map<ExtendedDataEntity, List<String>> messages = new HashMap<>();

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        messages.computeIfAbsent(dataEntity, k -> new ArrayList<>()).add(message);
    }

    public List<String> getErrorMessages(ExtendedDataEntity dataEntity) {
        return messages.getOrDefault(dataEntity, List.of());
    }
}
