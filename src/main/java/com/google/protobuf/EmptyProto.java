/*
 * Holds the protobuf descriptors for the Empty message type, all built once in the static
 * initializer when the class loads. The file descriptor is built from the embedded descriptor data
 * with no dependency files. The assigner callback stores the result in descriptor, and only after
 * that can the message descriptor and its reflection accessor table be read.
 */
package com.google.protobuf;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class EmptyProto {
    static final Descriptor internal_static_google_protobuf_Empty_descriptor;
    private static FileDescriptor descriptor;
    static final FieldAccessorTable internal_static_google_protobuf_Empty_fieldAccessorTable;

    static {
        String[] descriptorData = {""};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
                EmptyProto.descriptor = fileDescriptor;
                // Returning null gives the builder no extension registry to apply.
                return null;
            }
        };
        FileDescriptor[] dependencies = new FileDescriptor[0];
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies, assigner);
        // This relies on the assigner having already set descriptor during the build, because
        // otherwise getDescriptor() returns null; index 0 is the first message type in the file.
        internal_static_google_protobuf_Empty_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The empty name array means no per-field accessors are looked up.
        internal_static_google_protobuf_Empty_fieldAccessorTable = new FieldAccessorTable(
                internal_static_google_protobuf_Empty_descriptor, new String[0]);
    }

    private EmptyProto() {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
