// Stands in for Hex Casting's IotaType.
package at.petrak.hexcasting.api.casting.iota;

import at.petrak.hexcasting.xplat.IXplatAbstractions;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

public abstract class IotaType<T extends Iota> {
	public static final String KEY_TYPE = "hexcasting:type";
	public static final String KEY_DATA = "hexcasting:data";

	public abstract @Nullable T deserialize(class_2520 tag, class_3218 world);

	public abstract class_2561 display(class_2520 tag);

	public abstract int color();

	public class_2561 typeName() {
		return class_2561.method_43471("hexcasting.iota." + registry().method_10221(this));
	}

	private static class_2378<IotaType<?>> registry() {
		return IXplatAbstractions.Companion.getINSTANCE().getIotaTypeRegistry();
	}

	private static IotaType<?> type(class_2487 tag) {
		return registry().method_10223(class_2960.method_12829(tag.method_10558(KEY_TYPE)));
	}

	public static class_2487 serialize(Iota iota) {
		class_2960 id = registry().method_10221(iota.getType());
		if (id == null) throw new IllegalStateException("Tried to serialize an unregistered iota type " + iota.getType());
		class_2487 tag = new class_2487();
		tag.method_10582(KEY_TYPE, id.toString());
		tag.method_10566(KEY_DATA, iota.serialize());
		return tag;
	}

	public static Iota deserializeIota(class_2487 tag, class_3218 world) {
		IotaType<?> type = type(tag);
		Iota iota = type == null || !tag.method_10545(KEY_DATA) ? null : type.deserialize(tag.method_10580(KEY_DATA), world);
		// A missing or unknown type or absent data gives a NullIota here; Hex Casting gives a
		// garbage iota.
		return iota == null ? new NullIota() : iota;
	}

	public static class_2561 getDisplay(class_2487 tag) {
		IotaType<?> type = type(tag);
		return type == null ? class_2561.method_43470("garbage") : type.display(tag.method_10580(KEY_DATA));
	}
}
