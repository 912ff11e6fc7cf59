/*
 * Checks that EntityPropertyUtil.setBizChanged flags the named properties of a bill by ordinal,
 * also flags the "_id" property paired with a base data property, skips names the type lacks, and
 * clears the same flags when given false.
 */
package kd.hr.hdm.common.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataEntityState;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;

class EntityPropertyUtilTest {
    @Test
    void marksPropertiesAndBasedataIdAsChanged() {
        DynamicObjectType type = new DynamicObjectType();
        type.getProperties().add(new FieldProp("remark", 0));
        type.getProperties().add(new BasedataProp("org", 1));
        // Ordinal 2 is never named in the calls, so its flag can only come from the base data
        // property "org".
        type.getProperties().add(new FieldProp("org_id", 2));
        type.getProperties().add(new FieldProp("other", 3));
        DynamicObject bill = new DynamicObject(type);

        EntityPropertyUtil.setBizChanged(bill, true, "remark", "org", "unknown");
        DataEntityState state = bill.getDataEntityState();
        assertTrue(state.isBizChanged(0));
        assertTrue(state.isBizChanged(1));
        assertTrue(state.isBizChanged(2));
        assertFalse(state.isBizChanged(3));

        // Clearing "org" must also clear "org_id" while leaving "remark", set earlier, untouched.
        EntityPropertyUtil.setBizChanged(bill, false, "org");
        assertFalse(state.isBizChanged(1));
        assertFalse(state.isBizChanged(2));
        assertTrue(state.isBizChanged(0));
    }
}
