/*
 * Serves GET /call. It starts a background search through Logic and replies 200 at once, before
 * any result exists, so results appear only on the console.
 */
package com.dorvolio.puzzle.fks.controller;

import com.dorvolio.puzzle.fks.logic.Logic;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

    @CrossOrigin
    @RestController
    public class Controller {

        /**
         * Spring keeps one controller bean by default, so all requests share this Logic and its
         * single Game.
         */
        private Logic logic;

        public Controller() {
            logic = new Logic();
        }

        @GetMapping("/call")
        public ResponseEntity<String> call() {

            logic.call();

            String response = "Your call has been distributed to Threads! Check for results in the console!";

            return ResponseEntity.status(HttpStatus.OK).body(response);
        }
    }
