// WiEngine stand-in (the engine is not rebuilt): Java hooks a node calls on entering and leaving the running scene.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jOnEnter();

	void jOnExit();

	void jOnEnterTransitionDidFinish();

	void jDraw();
}
