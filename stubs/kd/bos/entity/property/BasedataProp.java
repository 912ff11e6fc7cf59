// Stand-in for the platform: a property that refers to base data.
package kd.bos.entity.property;

public class BasedataProp extends FieldProp {
    public BasedataProp(String name, int ordinal) {
        super(name, ordinal);
    }
}
