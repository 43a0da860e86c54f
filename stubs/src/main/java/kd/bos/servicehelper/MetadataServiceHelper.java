// Stand-in of the host platform (not the real SDK): entity types read from every classpath resource named entity-metadata.txt.
package kd.bos.servicehelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.AdminDivisionProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.PictureProp;
import kd.bos.entity.property.TextProp;

public class MetadataServiceHelper {

    public static final String RESOURCE = "entity-metadata.txt";

    private static Map<String, DynamicObjectType> types;

    private MetadataServiceHelper() {
    }

    /** The full type of an entity; an unknown entity throws. */
    public static DynamicObjectType getDataEntityType(String entityNumber) {
        DynamicObjectType type = findDataEntityType(entityNumber);
        if (type == null) {
            throw new IllegalArgumentException("no entity metadata for " + entityNumber);
        }
        return type;
    }

    /** The full type of an entity, or null. */
    public static DynamicObjectType findDataEntityType(String entityNumber) {
        return allTypes().get(entityNumber);
    }

    /** Every entity type, in file order. */
    public static synchronized Map<String, DynamicObjectType> allTypes() {
        if (types == null) {
            Map<String, DynamicObjectType> loaded = new LinkedHashMap<>();
            try {
                Enumeration<URL> resources = MetadataServiceHelper.class.getClassLoader().getResources(RESOURCE);
                while (resources.hasMoreElements()) {
                    URL url = resources.nextElement();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                        parse(reader, loaded, url.toString());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
            types = loaded;
        }
        return types;
    }

    private static void parse(BufferedReader reader, Map<String, DynamicObjectType> loaded, String source) throws IOException {
        // the open types by indentation level: 0 = entity, 1.. = entries
        Deque<DynamicObjectType> open = new ArrayDeque<>();
        Deque<Integer> levels = new ArrayDeque<>();
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            int hash = line.indexOf('#');
            String text = (hash >= 0 ? line.substring(0, hash) : line).stripTrailing();
            if (text.isBlank()) {
                continue;
            }
            int indent = text.length() - text.stripLeading().length();
            String[] words = text.trim().split("\\s+");
            if (indent == 0) {
                if (!"entity".equals(words[0]) || words.length < 2) {
                    throw new IllegalStateException(source + ":" + lineNo + ": expected 'entity <number>'");
                }
                String table = words[1];
                for (int i = 2; i < words.length; i++) {
                    if (words[i].startsWith("table=")) {
                        table = words[i].substring("table=".length());
                    }
                }
                DynamicObjectType type = loaded.get(words[1]);
                if (type == null) {
                    type = new DynamicObjectType(words[1], table);
                    loaded.put(words[1], type);
                }
                open.clear();
                levels.clear();
                open.push(type);
                levels.push(0);
                continue;
            }
            while (levels.peek() >= indent) {
                open.pop();
                levels.pop();
            }
            DynamicObjectType owner = open.peek();
            FieldProp property = property(owner, words, source + ":" + lineNo);
            owner.addProperty(property);
            if (property instanceof EntryProp) {
                open.push(((EntryProp) property).getItemType());
                levels.push(indent);
            }
        }
    }

    private static FieldProp property(DynamicObjectType owner, String[] words, String where) {
        String name = words[0];
        String kind = words.length > 1 ? words[1] : "";
        String target = words.length > 2 ? words[2] : null;
        switch (kind) {
            case "text":
                return new TextProp(name);
            case "mulilang":
                return new MuliLangTextProp(name);
            case "integer":
                return new IntegerProp(name);
            case "long":
                return new LongProp(name);
            case "decimal":
                return new DecimalProp(name);
            case "boolean":
                return new BooleanProp(name);
            case "date":
                return new DateProp(name);
            case "picture":
                return new PictureProp(name);
            case "admindivision":
                return new AdminDivisionProp(name);
            case "combo":
                ComboProp combo = new ComboProp(name);
                for (int i = 2; i < words.length; i++) {
                    combo.getComboItems().add(new ValueMapItem(null, words[i], new LocaleString(words[i])));
                }
                return combo;
            case "basedata":
                return new BasedataProp(name, require(target, where));
            case "mulbasedata":
                return new MulBasedataProp(name, require(target, where));
            case "entry":
                return new EntryProp(name, new DynamicObjectType(name, owner.getTableName() + "_" + name));
            default:
                throw new IllegalStateException(where + ": unknown field type '" + kind + "'");
        }
    }

    private static String require(String target, String where) {
        if (target == null) {
            throw new IllegalStateException(where + ": a reference needs its entity");
        }
        return target;
    }

    /** The entry types of a type, recursively. */
    public static List<DynamicObjectType> entryTypes(DynamicObjectType type) {
        List<DynamicObjectType> entries = new ArrayList<>();
        type.getProperties().forEach(p -> {
            if (p instanceof EntryProp) {
                DynamicObjectType item = ((EntryProp) p).getItemType();
                entries.add(item);
                entries.addAll(entryTypes(item));
            }
        });
        return entries;
    }
}
