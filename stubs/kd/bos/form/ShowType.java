// Stand-in for the platform: the ways a form can open.
package kd.bos.form;

public enum ShowType {
    Modal, MainNewTabPage, InContainer
}
