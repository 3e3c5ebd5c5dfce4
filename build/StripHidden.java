import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;

/**
 * Build step: copies the named classes of the android-all jar into a folder, without the hidden
 * methods given. android-all holds the framework's hidden API, which the public SDK that the
 * program was written against lacks (Context.getUser(), getUserId()); the program's own methods
 * of the same names would clash with them under javac. The copies are on the class path for javac
 * only and are deleted after compiling.
 * Usage: StripHidden JAR OUTDIR class[,class...] method[,method...]
 */
public class StripHidden {
    public static void main(String[] args) throws IOException {
        Set<String> classes = new HashSet<>(Arrays.asList(args[2].split(",")));
        Set<String> methods = new HashSet<>(Arrays.asList(args[3].split(",")));
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : classes) {
                ZipEntry entry = jar.getEntry(name.replace('.', '/') + ".class");
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(jar.getInputStream(entry)).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] ex) {
                        return methods.contains(method) ? null : super.visitMethod(access, method, desc, sig, ex);
                    }
                }, 0);
                Path out = Paths.get(args[1], entry.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
