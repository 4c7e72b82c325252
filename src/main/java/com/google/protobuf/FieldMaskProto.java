package com.google.protobuf;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class FieldMaskProto {
    static final Descriptor OooO00o;
    private static FileDescriptor OooO0OO;
    static final FieldAccessorTable OooO0O0;

    static {
        String[] strArr = {""};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
                FieldMaskProto.OooO0OO = fileDescriptor;
                return null;
            }
        };
        FileDescriptor[] fileDescriptorArr = new FileDescriptor[0];
        FileDescriptor.internalBuildGeneratedFileFrom(strArr, fileDescriptorArr, assigner);
        OooO00o = OooO0O0().getMessageTypes().get(0);
        OooO0O0 = new FieldAccessorTable(OooO00o, new String[]{"Paths"});
    }

    private FieldMaskProto() {
    }

    public static FileDescriptor OooO0O0() {
        return OooO0OO;
    }
}
