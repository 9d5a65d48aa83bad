// WiEngine stand-in (the engine is not rebuilt): an action run on a node by the director's frame loop.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float t);

		void onStop(int actionPointer);
	}

	protected Node target;
	protected Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Action autoRelease() {
		return this;
	}

	public Node getTarget() {
		return target;
	}

	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(hashCode());
		}
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	/** Called by the director once the action has run to its end. */
	public void finish() {
		if (callback != null) {
			callback.onStop(hashCode());
		}
	}
}
