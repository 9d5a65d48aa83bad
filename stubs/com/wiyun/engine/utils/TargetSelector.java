// WiEngine stand-in (the engine is not rebuilt): calls "name(type,...)" on a target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args;
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String list = open < 0 ? "" : selector.substring(open + 1, selector.indexOf(')')).trim();
		String[] names = list.isEmpty() ? new String[0] : list.split(",");
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++) {
			String t = names[i].trim();
			types[i] = t.equals("int") ? int.class : t.equals("float") ? float.class
					: t.equals("boolean") ? boolean.class : Object.class;
		}
		this.method = find(target.getClass(), name, types);
	}

	private static Method find(Class<?> c, String name, Class<?>[] types) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no method " + name);
	}

	/** Calls the method with the given arguments. */
	public Object invoke() {
		return invoke(null);
	}

	/** Calls the method; a float parameter takes the delta time when a timer gives one. */
	public Object invoke(Float delta) {
		Class<?>[] types = method.getParameterTypes();
		Object[] call = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object a = args != null && i < args.length ? args[i] : null;
			if (types[i] == float.class) {
				call[i] = delta != null ? delta : a == null ? 0f : ((Number) a).floatValue();
			} else if (types[i] == int.class) {
				call[i] = a == null ? 0 : ((Number) a).intValue();
			} else {
				call[i] = a;
			}
		}
		try {
			return method.invoke(target, call);
		} catch (Exception e) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}
}
