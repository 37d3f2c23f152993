/*
 * Boots the Spring application; component scanning from this package picks up the web controller
 * that starts the knight search.
 */
package com.dorvolio.puzzle.fks;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FksApplication {

    public static void main(String[] args) {
        SpringApplication.run(FksApplication.class, args);
    }

}
