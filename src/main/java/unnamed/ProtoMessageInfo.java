/*
 * Describes a message type. The constructor builds a StructureInfo from the message's class, an
 * info string and an object array. Every later query either decodes the structure's flag bits or
 * asks StructureInfo for a count or offset table. The message passed in is kept and returned as
 * the default instance.
 */
package unnamed;

public final class ProtoMessageInfo implements MessageInfo {
    public final ProtoMessage message;
    public final String info;
    public final StructureInfo structure;

    public ProtoMessageInfo(ProtoMessage protoMessage, String str, Object[] objects) {
        this.message = protoMessage;
        this.info = str;
        this.structure = new StructureInfo(protoMessage.getClass(), str, objects);
    }

    @Override
    public final int getSyntax() {
        // Bit 0 picks the syntax: flags 3 has bit 0 set and gives PROTO2, while flags 2 does not
        // and gives PROTO3.
        if ((StructureInfo.getFlags(this.structure) & 1) == 1) {
            return ProtoConstants.Syntax.PROTO2;
        }
        return ProtoConstants.Syntax.PROTO3;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        // Bit 1 is tested on its own, so flags 2 and 3 both report the message-set wire format.
        return (StructureInfo.getFlags(this.structure) & 2) == 2;
    }

    @Override
    public final ProtoMessage getDefaultInstance() {
        return this.message;
    }

    public final int getFieldCount() {
        return StructureInfo.getFieldCount(this.structure);
    }

    public final StructureInfo getStructure() {
        return this.structure;
    }

    public final int getObjectCount() {
        return StructureInfo.getObjectCount(this.structure);
    }

    public final int getFieldNumbers() {
        return StructureInfo.getFieldNumbers(this.structure);
    }

    public final int getMapFieldCount() {
        return StructureInfo.getMapFieldCount(this.structure);
    }

    public final int getOneofCount() {
        return StructureInfo.getOneofCount(this.structure);
    }

    public final int[] getFieldOffsets() {
        return StructureInfo.getFieldOffsets(this.structure);
    }

    public final int getRepeatedCount() {
        return StructureInfo.getRepeatedCount(this.structure);
    }

    public final int getPaddingLength() {
        return StructureInfo.getPaddingLength(this.structure);
    }
}
