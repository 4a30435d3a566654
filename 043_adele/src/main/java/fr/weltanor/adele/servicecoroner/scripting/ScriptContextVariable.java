package fr.weltanor.adele.servicecoroner.scripting;

/**
 * An object bound under a name in the scripts of a ScriptingPanel; the type hint is shown to the
 * user.
 */
public class ScriptContextVariable {
	private Object value;
	private String name;
	private String typeHint;

	public ScriptContextVariable(Object value, String name, String typeHint) {
		// Bound into the script engine as it is, under name.
		this.value = value;
		this.name = name;
		this.typeHint = typeHint;
	}

	public Object getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getTypeHint() {
		return typeHint;
	}
}
