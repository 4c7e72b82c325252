/*
 * Empty marker whose @ComponentTreeDeps annotation ties App into Hilt's component tree.
 */
package com.solvivik.smart.mifei;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class App_ComponentTreeDeps {
}
