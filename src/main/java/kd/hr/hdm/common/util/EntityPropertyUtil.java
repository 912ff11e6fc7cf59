/*
 * Sets business-change flags on a DynamicObject through its DataEntityState, one property ordinal
 * per key found in the entity type's property collection. When a key names a basedata property,
 * the key with an "_id" suffix is flagged too if the type defines it.
 */
package kd.hr.hdm.common.util;

import java.util.Optional;

import kd.bos.dataentity.entity.DataEntityState;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.BasedataProp;

/**
 * 实体属性相关工具类
 */
public class EntityPropertyUtil {
    /**
     * 设置实体属性的变更标识
     *
     * @param dataEntity 数据实例
     * @param isChanged  是否变更
     * @param propKeys   属性名称(如果是基础资料属性，不用带_id)
     */
    public static void setBizChanged(DynamicObject dataEntity, boolean isChanged, String... propKeys) {
        DataEntityState dataEntityState = dataEntity.getDataEntityState();
        DataEntityPropertyCollection properties = dataEntity.getDataEntityType().getProperties();
        for (String propKey : propKeys) {
            IDataEntityProperty property = properties.get(propKey);
            // Unknown keys are skipped silently, so a misspelt key sets no flag and raises no
            // error.
            if (property != null) {
                dataEntityState.setBizChanged(property.getOrdinal(), isChanged);
                // 如果是基础资料属性，则_id字段可能也要记录变更
                if (property instanceof BasedataProp) {
                    // Example: a key "org" that resolves to a BasedataProp also flags "org_id"
                    // when that property exists.
                    property = properties.get(propKey + "_id");
                    Optional.ofNullable(property)
                        .ifPresent(p -> dataEntityState.setBizChanged(p.getOrdinal(), isChanged));
                }
            }
        }
    }
}
