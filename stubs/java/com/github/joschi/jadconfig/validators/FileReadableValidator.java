// Stand-in for jadconfig's FileReadableValidator: accepts no file or an existing readable file.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;

import java.io.File;

public class FileReadableValidator implements Validator<File> {
    @Override
    public void validate(String name, File value) throws ValidationException {
        if (value != null && !(value.isFile() && value.canRead())) {
            throw new ValidationException("Parameter " + name + " should be a readable file (found " + value + ")");
        }
    }
}
