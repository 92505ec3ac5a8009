package data;

/** A plain Group with child actors. */
public class GroupData extends GroupContainerData {
}
